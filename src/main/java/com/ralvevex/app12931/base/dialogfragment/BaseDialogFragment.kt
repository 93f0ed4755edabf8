/*
 * Dialog fragment base that calls its presenter's onDestroy each time the dialog's view is
 * destroyed.
 */
package com.ralvevex.app12931.base.dialogfragment

import androidx.fragment.app.DialogFragment

import com.ralvevex.app12931.base.fragment.BasePresenter

abstract class BaseDialogFragment : DialogFragment() {
    
    protected abstract fun getPresenter(): BasePresenter
    
    override fun onDestroyView() {
        super.onDestroyView()
        getPresenter().onDestroy()
    }
}

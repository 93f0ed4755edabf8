package com.ralvevex.app12931.view

import androidx.fragment.app.DialogFragment

import com.ralvevex.app12931.base.fragment.BasePresenter

/**
 * A dialog that fades/zooms in and out, and ends its presenter's work when it is destroyed.
 */
abstract class AnimatedDialogFragment : DialogFragment() {

    protected abstract fun getPresenter(): BasePresenter

    override fun onStart() {
        super.onStart()
        dialog?.window?.setWindowAnimations(android.R.style.Animation_Dialog)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        getPresenter().onDestroy()
    }
}

/*
 * Fragment base that tears down its presenter whenever the view is destroyed, not only the
 * fragment.
 */
package com.ralvevex.app12931.base.fragment

import androidx.fragment.app.Fragment

abstract class BaseFragment : Fragment() {
    
    protected abstract fun getPresenter(): BasePresenter
    
    override fun onDestroyView() {
        super.onDestroyView()
        getPresenter().onDestroy()
    }
}

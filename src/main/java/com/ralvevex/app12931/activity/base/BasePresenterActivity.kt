/*
 * Ties a presenter to the activity's lifetime: super.onDestroy runs first, then the presenter's
 * onDestroy.
 */
package com.ralvevex.app12931.activity.base

import com.ralvevex.app12931.base.fragment.BasePresenter

abstract class BasePresenterActivity : BaseActivity() {

    protected abstract fun getPresenter(): BasePresenter

    override fun onDestroy() {
        super.onDestroy()
        getPresenter().onDestroy()
    }
}

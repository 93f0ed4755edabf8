/*
 * Declares the view/presenter contract for an addon page. The presenter loads app pages, looks up
 * a page title and sends a sharing email, and the view receives the outcome of each request
 * through a matching success or error callback. The view also handles swipe-to-refresh and drawer
 * options.
 */
package com.ralvevex.app12931.fragment.addon

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app12931.base.fragment.BasePresenter
import com.ralvevex.app12931.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app12931.model.addon.AppPageModel
import com.ralvevex.app12931.model.addon.PageEmailModel

interface AddonContract {

    interface View: OnDrawerOptionEnabled, SwipeRefreshLayout.OnRefreshListener {

        /**
         * Both the error id and the message are nullable, so implementations must cope with either
         * one being absent.
         */
        fun onAddonRequestError(errorId: Int?, errorMsg: String?)

        fun onAddonRequestSuccess(model: AppPageModel)

        fun onSharePageFail(errorId: Int?, errorMsg: String?)

        fun onSharePageSuccess()
    }

    abstract class Presenter: BasePresenter() {

        abstract fun requestAppPages()

        abstract fun getTitle(pageId: Int): String

        abstract fun sendSharingEmail(pageEmailModel: PageEmailModel)
    }
}

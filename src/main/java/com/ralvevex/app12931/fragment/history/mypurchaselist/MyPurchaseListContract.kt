/*
 * Defines how the purchase-history list screen and its presenter talk to each other. The presenter
 * loads pages of purchases and deletes a purchase by id. It reports back through the View
 * callbacks: a loaded page, a deleted purchase, or an error given as a string resource id or a
 * message.
 */
package com.ralvevex.app12931.fragment.history.mypurchaselist

import androidx.annotation.StringRes

import com.ralvevex.app12931.base.fragment.BasePresenter
import com.ralvevex.app12931.fragment.BasePaginationListView
import com.ralvevex.app12931.model.PaginationResponse
import com.ralvevex.app12931.model.shop.purchase.purchasemodel.PurchaseModel

interface MyPurchaseListContract {
    abstract class Presenter : BasePresenter() {
        abstract fun requestMyPurchasesPaginationInfo(isPagination: Boolean)
        abstract fun requestDeletePurchase(purchaseId: Int)
    }
    interface View: BasePaginationListView {
        /**
         * isPagination comes back exactly as it was requested, so the view can tell a next-page
         * result from a fresh first-page load.
         */
        fun onPurchasesPaginationInfoRequestSuccess(response: PaginationResponse<@JvmSuppressWildcards PurchaseModel>, isPagination: Boolean)
        fun onPurchaseDeleted(purchaseId: Int)
        fun showErrorToast(@StringRes errorId: Int?, errorMsg: String?)
    }
}

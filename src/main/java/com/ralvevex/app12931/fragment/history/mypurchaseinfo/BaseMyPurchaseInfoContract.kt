/*
 * Defines the purchase-detail screen. The presenter is asked for one purchase by its id, and the
 * view then gets either the PurchaseModel or an error toast request. The view also reports its
 * drawer setting through OnDrawerOptionEnabled.
 */
package com.ralvevex.app12931.fragment.history.mypurchaseinfo

import androidx.annotation.StringRes

import com.ralvevex.app12931.base.fragment.BasePresenter
import com.ralvevex.app12931.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app12931.model.shop.purchase.purchasemodel.PurchaseModel

interface BaseMyPurchaseInfoContract {

    interface View : OnDrawerOptionEnabled {
        fun onPurchaseReceived(model: PurchaseModel)
        /**
         * Both arguments are nullable, so an implementation has to handle either one, or both,
         * being absent.
         */
        fun showErrorToast(@StringRes errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {
        abstract fun requestPurchaseProduct(purchaseId: Int)
    }
}

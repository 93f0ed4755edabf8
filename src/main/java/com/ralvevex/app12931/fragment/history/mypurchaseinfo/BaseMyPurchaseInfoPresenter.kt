/*
 * Presenter that asks the account repository for one purchase by id, passing the presenter's
 * coroutineContext, and hands the result or failure back to the view.
 */
package com.ralvevex.app12931.fragment.history.mypurchaseinfo

import com.ralvevex.app12931.component.network.repository.MyAccountRepository
import timber.log.Timber

class BaseMyPurchaseInfoPresenter(
        private val view: BaseMyPurchaseInfoContract.View,
        private val myAccountRepository: MyAccountRepository
) : BaseMyPurchaseInfoContract.Presenter() {

    override fun requestPurchaseProduct(purchaseId: Int) {
        Timber.d("requestPurchaseProduct")
        // Success goes to onPurchaseReceived and failure to the view's error toast.
        myAccountRepository.getMyPurchaseProduct(purchaseId, coroutineContext,
                { view.onPurchaseReceived(it) },
                view::showErrorToast)
    }

}

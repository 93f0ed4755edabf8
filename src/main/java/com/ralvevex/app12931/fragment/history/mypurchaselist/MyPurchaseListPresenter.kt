/*
 * Turns the fragment's requests into repository calls and sends the results back to the view.
 * Deletes go to the shop repository, and pages of purchases go to the account repository, using
 * lastId as a paging cursor. Both success and error paths of a page request end with hideLoading.
 */
package com.ralvevex.app12931.fragment.history.mypurchaselist

import com.ralvevex.app12931.activity.menu.MenuController

import timber.log.Timber

class MyPurchaseListPresenter(private val view: MyPurchaseListContract.View, private val menuController: MenuController) : MyPurchaseListContract.Presenter() {

    /**
     * Holds the id of the last item received and is sent with the next page request. A null value
     * means the list starts from the beginning.
     */
    private var lastId: Int? = null

    override fun requestDeletePurchase(purchaseId: Int) {
        Timber.d("requestDeletePurchase")
        menuController.shopRepository.deletePurchase(purchaseId, coroutineContext, {
            view.onPurchaseDeleted(purchaseId)
        }, view::showErrorToast)
    }

    override fun requestMyPurchasesPaginationInfo(isPagination: Boolean) {
        Timber.d("requestMyPurchasesPaginationInfo")

        if (isPagination.not()) {
            // A non-paginated request starts over from the first page.
            lastId = null
        }
        menuController.myAccountRepository.getMyPurchaseProductsPaginationInfo(lastId, coroutineContext, { response ->
            response.data?.let {
                if (it.isNotEmpty()) {
                    // Example: a page with ids 10, 9, 8 sets lastId to 8 for the next paginated
                    // call. An empty or null page leaves the cursor unchanged.
                    lastId = it.last().id
                }
            }
            view.onPurchasesPaginationInfoRequestSuccess(response, isPagination)
            view.hideLoading()
        }, { errorId, errorMsg ->
            view.showErrorToast(errorId, errorMsg)
            view.hideLoading()
        })
    }
}

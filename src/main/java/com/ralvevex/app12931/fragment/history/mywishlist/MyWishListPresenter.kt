/*
 * Turns the view's page and delete requests into repository calls and sends each result back to
 * the view. Pages are keyed by lastId, the wishId of the last item received, not by a page number.
 */
package com.ralvevex.app12931.fragment.history.mywishlist

import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.history.WishModel

import timber.log.Timber

class MyWishListPresenter(
        private val view: MyWishListContract.View,
        private val menuController: MenuController
) : MyWishListContract.Presenter() {

    private var lastId: Int? = null

    override fun requestDeleteFromWishList(model: WishModel) {
        Timber.d("requestDeleteFromWishList, " + model)
        menuController.shopRepository
                .deleteProductFromWishlist(
                        model.productId,
                        coroutineContext,
                        onSuccess = { view.onProductRemovedFromWishList(model) },
                        onFailed = { errorResId, message -> view.showErrorToast(errorResId, message) })
    }

    override fun requestWishesPaginationInfo(isPagination: Boolean) {
        Timber.d("requestWishesPaginationInfo")
        // A fresh load drops the key, so the repository is asked for the list from its start.
        if (!isPagination) lastId = null
        menuController.myAccountRepository
                .getMyWishListPaginationInfo(
                        lastId,
                        coroutineContext,
                        onSuccess = { response ->
                            if (!response.data.isNullOrEmpty()) {
                                // Example: a page ending in wishId 42 makes the next paginated
                                // request pass 42. An empty page keeps the old key.
                                lastId = response.data?.last()!!.wishId
                            }
                            view.onWishListPaginationInfoRequestSuccess(response, isPagination)
                            view.hideLoading()
                        },
                        onFailed = { errorResId, message ->
                            view.showErrorToast(errorResId, message)
                            view.hideLoading()
                        })
    }
}

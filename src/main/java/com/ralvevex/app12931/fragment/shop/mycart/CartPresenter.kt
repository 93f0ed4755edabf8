/*
 * Sends wish-list add and remove requests for a product through the shop repository taken from the
 * menu controller, running them on the presenter's coroutine context. Success does nothing.
 * Failure is reported back to the view.
 */
package com.ralvevex.app12931.fragment.shop.mycart

import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.component.network.repository.ShopRepository
import com.ralvevex.app12931.model.shop.ProductIdModel

class CartPresenter(private val view: CartContract.View, menuController: MenuController) : CartContract.Presenter() {

    private val shopRepository: ShopRepository = menuController.shopRepository

    override fun requestAddToWishList(productId: Int) {
        val productIdModel = ProductIdModel(productId)
        // The success lambda is empty. On error the view shows the code and message, then toggles
        // the wish-list button for productId a second time, so the button state is flipped again
        // after a failed request.
        shopRepository.addProductToWishlist(productIdModel, coroutineContext,
            {

            },
            { code, msg ->
                view.showErrorToast(code, msg)
                view.toggleWishListButton(productId)
            })
    }

    override fun requestRemoveFromWishList(productId: Int) {
        shopRepository.deleteProductFromWishlist(productId, coroutineContext,
            {

            },
            { code, msg ->
                view.showErrorToast(code, msg)
                view.toggleWishListButton(productId)
            })
    }
}

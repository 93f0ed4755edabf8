/*
 * Implements the product-details presenter by forwarding each request to the shop repository taken
 * from the menu controller and routing the results to the view. Network calls run in the
 * presenter's coroutineContext, while dimensions are built synchronously from the given product
 * with no request.
 */
package com.ralvevex.app12931.fragment.shop.productdetails.base

import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.component.network.repository.ShopRepository
import com.ralvevex.app12931.model.shop.ProductIdModel
import com.ralvevex.app12931.model.shop.productdetails.product.ProductModel
import com.ralvevex.app12931.util.optionpicker.getDimensionsModels

import timber.log.Timber

class BaseProductDetailsPresenter(private val view: BaseProductDetailsContract.View, menuController: MenuController)
        : BaseProductDetailsContract.Presenter() {

    private val requestManager: ShopRepository = menuController.shopRepository

    override fun getDimensions(productModel: ProductModel) {
        view.onGetDimensionsSuccess(productModel.getDimensionsModels(emptyList()))
    }

    override fun requestProductInfo(productId: Int) {
        Timber.d("requestProductInfo")
        // Success goes straight to onProductInfoReceived and failure to showErrorToast through
        // method references.
        requestManager.getProductInfo(productId, coroutineContext, view::onProductInfoReceived, view::showErrorToast)
    }

    override fun requestAddToWishList(productId: Int) {
        // Success does nothing here; on failure the view shows the error and toggles the wish-list
        // button, and removal below follows the same pattern.
        requestManager.addProductToWishlist(ProductIdModel(productId), coroutineContext, { }, { errorId, errorMsg ->
            view.showErrorToast(errorId, errorMsg)
            view.toggleWishListButton()
        })
    }

    override fun requestRemoveFromWishList(productId: Int) {
        requestManager.deleteProductFromWishlist(productId, coroutineContext, { }, { errorId, errorMsg ->
            view.showErrorToast(errorId, errorMsg)
            view.toggleWishListButton()
        })
    }
}

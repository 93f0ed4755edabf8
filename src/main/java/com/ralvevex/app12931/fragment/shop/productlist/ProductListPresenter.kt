/*
 * Connects the product list view to the shop repository. Each request runs under the presenter's
 * coroutine context, and its callbacks report back to the view. Category loads send results to
 * either the first-page callback or the pagination callback. Wishlist changes do nothing on
 * success; on failure they report the error and toggle the product's wishlist button once more.
 */
package com.ralvevex.app12931.fragment.shop.productlist

import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.component.network.repository.ShopRepository
import com.ralvevex.app12931.model.shop.ProductIdModel
import com.ralvevex.app12931.model.shop.productdetails.product.ProductModel

import timber.log.Timber

class ProductListPresenter(
    private val view: ProductListContract.View,
    menuController: MenuController
) : ProductListContract.Presenter() {

    /**
     * Read once from the menu controller, when the presenter is constructed.
     */
    private val shopRepository: ShopRepository = menuController.shopRepository

    override fun requestProductsListByCategory(categoryId: Int, lastItemId: Int?, isPagination: Boolean) {
        Timber.d("requestProductsListByCategory $categoryId")
        shopRepository.getShopCategoryProducts(categoryId, lastItemId, coroutineContext, {
            // One repository call serves both first and later pages; only the flag decides which
            // view method runs.
            if (isPagination) view.onGetPaginationProducts(it) else view.onProductsReceived(it)
        }, { id, msg ->
            view.onErrorReceived(id, msg)
        })
    }

    override fun requestAddToWishList(product: ProductModel) {
        val productId = ProductIdModel(product.id)
        shopRepository.addProductToWishlist(productId, coroutineContext, { }, { id, msg ->
            view.onErrorReceived(id, msg)
            // After a failed add, the button is toggled again so the screen does not keep showing
            // the rejected change.
            view.toggleWishListButton(product)
        })
    }

    override fun requestRemoveFromWishList(product: ProductModel) {
        shopRepository.deleteProductFromWishlist(product.id, coroutineContext, { }, { id, msg ->
            view.onErrorReceived(id, msg)
            view.toggleWishListButton(product)
        })
    }
}

/*
 * Fetches shop categories from the repository held by the menu controller and hands the view
 * either the resulting list or an error code and message.
 */
package com.ralvevex.app12931.fragment.shop.category

import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.component.network.repository.ShopRepository

import timber.log.Timber

class ShopCategoriesPresenter(
    private val view: ShopCategoriesContract.View,
    menuController: MenuController
) : ShopCategoriesContract.Presenter() {

    private val shopRepository: ShopRepository = menuController.shopRepository

    override fun requestShopCategories(parentId: Int?) {
        Timber.d("requestShopCategories")
        // Passes the inherited coroutineContext and two callbacks to the repository. The success
        // list is copied into a mutable list before it reaches the view.
        shopRepository.getShopCategories(parentId, coroutineContext, { categories ->
            view.onShopCategoriesRequestSuccess(categories.toMutableList())
        }) { code, message ->
            view.onShopCategoriesRequestError(code, message)
        }
    }

}

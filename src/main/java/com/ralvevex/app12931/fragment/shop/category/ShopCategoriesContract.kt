/*
 * Defines how the categories screen and its presenter talk to each other. The view asks for
 * categories through requestShopCategories and gets the result back through one of its two
 * callbacks.
 */
package com.ralvevex.app12931.fragment.shop.category

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app12931.base.fragment.BasePresenter
import com.ralvevex.app12931.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app12931.model.shop.ShopCategoryModel

interface ShopCategoriesContract {

    interface View : OnDrawerOptionEnabled, SwipeRefreshLayout.OnRefreshListener {
        fun onShopCategoriesRequestSuccess(shopCategories: MutableList<ShopCategoryModel>)

        /**
         * Both values may be null, and the fragment passes them unchanged to showErrorToast.
         */
        fun onShopCategoriesRequestError(errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter: BasePresenter() {
        /**
         * A null parentId is what the fragment sends for the top level.
         */
        internal abstract fun requestShopCategories(parentId: Int?)
    }

}

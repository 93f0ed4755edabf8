/*
 * Declares the two sides of the product list screen. The view receives first pages, later pages,
 * errors and wishlist button toggles. The presenter issues category and wishlist requests.
 */
package com.ralvevex.app12931.fragment.shop.productlist

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app12931.base.fragment.BasePresenter
import com.ralvevex.app12931.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app12931.model.PaginationResponse
import com.ralvevex.app12931.model.shop.productdetails.product.ProductModel

interface ProductListContract {

    interface View : OnDrawerOptionEnabled, SwipeRefreshLayout.OnRefreshListener {

        fun onProductsReceived(products: PaginationResponse<out ProductModel>)
        /**
         * Receives later pages, while onProductsReceived receives the first load.
         */
        fun onGetPaginationProducts(products: PaginationResponse<out ProductModel>)
        /**
         * Either argument may be null, so implementations must cope with a missing id or message.
         */
        fun onErrorReceived(serverErrorId: Int?, serverErrorMsg: String?)
        fun toggleWishListButton(product: ProductModel)
    }

    abstract class Presenter: BasePresenter() {
        /**
         * lastItemId is passed straight to the repository and may be null; isPagination only
         * chooses which view callback gets the result.
         */
        internal abstract fun requestProductsListByCategory(categoryId: Int, lastItemId: Int?, isPagination: Boolean)
        internal abstract fun requestAddToWishList(product: ProductModel)
        internal abstract fun requestRemoveFromWishList(product: ProductModel)
    }
}

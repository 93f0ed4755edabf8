/*
 * Defines the two sides of the wish-list screen. The presenter is asked for a first or next page
 * of wishes, or to delete one. The view gets back pages, a removal confirmation or an error.
 */
package com.ralvevex.app12931.fragment.history.mywishlist

import androidx.annotation.StringRes

import com.ralvevex.app12931.base.fragment.BasePresenter
import com.ralvevex.app12931.fragment.BasePaginationListView
import com.ralvevex.app12931.model.PaginationResponse
import com.ralvevex.app12931.model.history.WishModel

interface MyWishListContract {

    interface View : BasePaginationListView {
        fun onWishListPaginationInfoRequestSuccess(response: PaginationResponse<WishModel>, isPagination: Boolean)
        fun onProductRemovedFromWishList(model: WishModel)
        fun showErrorToast(@StringRes errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {
        abstract fun requestWishesPaginationInfo(isPagination: Boolean)
        abstract fun requestDeleteFromWishList(model: WishModel)
    }
}

/*
 * Defines the contract between a product-details screen and its presenter. The presenter's
 * abstract requests for product info, dimensions and wish-list changes report back through the
 * View callbacks, which carry either the result or an error id and message.
 */
package com.ralvevex.app12931.fragment.shop.productdetails.base

import com.ralvevex.app12931.adapter.PhotosAdapter
import com.ralvevex.app12931.base.fragment.BasePresenter
import com.ralvevex.app12931.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app12931.model.shop.DimensionsModel
import com.ralvevex.app12931.model.shop.productdetails.product.ProductModel
import com.ralvevex.app12931.view.ItemPickerView

interface BaseProductDetailsContract {

    interface View : PhotosAdapter.OnPhotoClickedListener, OnDrawerOptionEnabled, ItemPickerView.OnDimensionItemSelected {

        fun onGetDimensionsSuccess(dimensionsModels: List<DimensionsModel>)

        fun onProductInfoReceived(product: ProductModel)

        /**
         * Either argument may be null, so the view must cope with an error that has only an id or
         * only a message.
         */
        fun showErrorToast(errorId: Int?, errorMsg: String?)

        fun toggleWishListButton()
    }

    abstract class Presenter : BasePresenter() {

        abstract fun getDimensions(productModel: ProductModel)

        abstract fun requestProductInfo(productId: Int)

        abstract fun requestAddToWishList(productId: Int)

        abstract fun requestRemoveFromWishList(productId: Int)
    }
}

/*
 * Pairs the cart screen with its presenter: the view shows errors and flips a product's wish flag,
 * while the presenter sends wish-list add and remove requests.
 */
package com.ralvevex.app12931.fragment.shop.mycart

import com.ralvevex.app12931.base.fragment.BasePresenter
import com.ralvevex.app12931.fragment.interfaces.OnDrawerOptionEnabled

interface CartContract {

    interface View : OnDrawerOptionEnabled {

        fun showErrorToast(errorId: Int?, errorMsg: String?)
        fun toggleWishListButton(productId: Int)
    }

    /**
     * These abstract requests are internal, so only code in the same module can call them.
     */
    abstract class Presenter : BasePresenter() {
        internal abstract fun requestAddToWishList(productId: Int)
        internal abstract fun requestRemoveFromWishList(productId: Int)
    }

}

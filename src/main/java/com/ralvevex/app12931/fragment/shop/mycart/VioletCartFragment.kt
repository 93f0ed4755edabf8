/*
 * Cart screen variant with the essential-style toolbar and status bar. It supplies its own layout
 * and bottom item spacing to the shared cart base. An empty cart is shown by switching view
 * visibility rather than by flipping views.
 */
package com.ralvevex.app12931.fragment.shop.mycart

import android.os.Bundle
import android.view.View

import com.ralvevex.app12931.R
import com.ralvevex.app12931.util.extension.android.setVisible
import com.ralvevex.app12931.util.initEssentialStyleToolbarAndStatusBar

import kotlinx.android.synthetic.main.fragment_cart_violet.*

class VioletCartFragment : BaseCartFragment() {

    // The base class reads this dimension resource for the space below each cart item.
    override fun getBottomPaddingRes(): Int =
        R.dimen.cart_recycler_item_bottom_space_violet

    override fun getLayoutId(): Int =
        R.layout.fragment_cart_violet

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)

        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun setTitle(title: String) = toolbar.setTitle(title)

    // Three visibility changes make up the empty state: checkout hidden, empty container shown and
    // the total-price button hidden.
    override fun showEmptyView() {
        checkout.setVisible(false)

        emptyContainer.setVisible(true)
        btnTotalPrice.setVisible(false)
    }
}

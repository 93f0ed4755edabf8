/*
 * Cart screen variant that uses the substance toolbar. Its layout, toolbar setup and title
 * handling are wired onto the shared cart base, and an empty cart is shown by advancing a view
 * flipper.
 */
package com.ralvevex.app12931.fragment.shop.mycart

import android.os.Bundle
import android.view.View

import com.ralvevex.app12931.R
import com.ralvevex.app12931.util.extension.android.setVisible
import com.ralvevex.app12931.util.initSubstanceToolbar

import kotlinx.android.synthetic.main.fragment_cart_substance.*

class SubstanceCartFragment : BaseCartFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_cart_substance

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)

        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    override fun setTitle(title: String) {
        substanceToolbar.setTitle(title)
    }

    override fun showEmptyView() {
        // Checkout is hidden first. Then the flipper advances one child; ViewFlipper wraps around,
        // so each further call cycles to the next child.
        checkout.setVisible(false)
        cartViewFlipper.showNext()
    }
}

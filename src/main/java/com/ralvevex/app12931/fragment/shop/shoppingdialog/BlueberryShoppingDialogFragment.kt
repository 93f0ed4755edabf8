/*
 * A shop dialog that uses its own layout and tints both buttons with the menu controller's brand
 * colour.
 */
package com.ralvevex.app12931.fragment.shop.shoppingdialog

import com.ralvevex.app12931.R
import com.ralvevex.app12931.util.colorizeButtons

class BlueberryShoppingDialogFragment : BaseShoppingDialogFragment() {

    companion object {
        @JvmStatic
        fun newInstance() = BlueberryShoppingDialogFragment()
    }

    override fun getLayoutId(): Int {
        return R.layout.content_blueberry_shopping_dialog_fragment
    }

    override fun initButton() {
        // brandColor comes from the host activity, which the base class stores in onCreate before
        // the view is built.
        colorizeButtons(menuController.brandColor, continueShoppingBtn, goToCartBtn)
    }
}

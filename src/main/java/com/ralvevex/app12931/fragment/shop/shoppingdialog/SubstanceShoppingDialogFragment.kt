/*
 * A shop dialog that uses its own layout and builds both button backgrounds from the menu
 * controller's brand gradient. It also sets the cart button's text colour from a colour resource.
 */
package com.ralvevex.app12931.fragment.shop.shoppingdialog

import androidx.core.content.ContextCompat
import com.ralvevex.app12931.R
import com.ralvevex.app12931.util.stylefactory.substanceButtonBg
import com.ralvevex.app12931.util.stylefactory.substanceButtonStrokeBg

class SubstanceShoppingDialogFragment : BaseShoppingDialogFragment() {

    companion object {
        @JvmStatic
        fun newInstance() = SubstanceShoppingDialogFragment()
    }

    override fun getLayoutId(): Int {
        return R.layout.content_substance_shopping_dialog_fragment
    }

    override fun initButton() {
        // Continue-shopping gets the substanceButtonBg background, while go-to-cart gets the
        // stroke variant, so the two actions are styled differently.
        continueShoppingBtn.background = substanceButtonBg(continueShoppingBtn.resources,
                menuController.brandGradient)
        goToCartBtn.background = substanceButtonStrokeBg(goToCartBtn.resources,
                menuController.brandGradient)
        // Only the cart button's text colour is set here; the continue button keeps its text
        // colour from the layout.
        goToCartBtn.setTextColor(ContextCompat.getColor(goToCartBtn.context,
                R.color.text_color_primary_substance))
    }
}

/*
 * Styles the shared finalize-purchase screen in the blueberry look. It supplies its layout, marks
 * the phone, name and email labels as mandatory, and paints buttons, checkboxes and the coupon
 * button with the brand color. The base fragment drives the flow and calls these hooks.
 * selectButton and unSelectButton are a pair that must undo each other's background and text
 * color. The progress hooks forward to the confirm button, and the lazy colors and context!! calls
 * need the fragment to be attached.
 */
package com.ralvevex.app12931.fragment.shop.finalize

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.core.content.ContextCompat
import com.ralvevex.app12931.R
import com.ralvevex.app12931.model.shop.productdetails.product.ProductModel
import com.ralvevex.app12931.util.colorizeButtons
import com.ralvevex.app12931.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app12931.util.showTextViewsAsMandatoryRed
import com.ralvevex.app12931.util.extension.android.colorizeBackgroundStroke
import com.ralvevex.app12931.util.stylefactory.blueberryBorderedButtonBg
import com.ralvevex.app12931.util.stylefactory.roundCheckbox
import com.ralvevex.app12931.view.coupon.BlueberryCouponView
import kotlinx.android.synthetic.main.fragment_finalize_purchase_blueberry.*

class BlueberryFinalizePurchaseFragment : BaseFinalizePurchaseFragment() {

    override val layoutId: Int
        get() = R.layout.fragment_finalize_purchase_blueberry

    // Resolved on first read and cached; context!! throws if that first read happens while the
    // fragment is detached.
    private val unselectedColor: Int by lazy {
        ContextCompat.getColor(context!!, R.color.blueberry_black)
    }

    override val termsAndPrivacyTextColor: Int by lazy {
        ContextCompat.getColor(context!!, R.color.violet_green)
    }

    override fun setMandatoryFields() {
        showTextViewsAsMandatoryRed(phoneTv, firstNameTv, lastNameTv, emailTv)
    }

    override fun selectButton(button: Button) {
        // Fills the button with the brand color and white text; unSelectButton restores the
        // bordered background and black text.
        colorizeButtons(brandColor, button)
        button.setTextColor(Color.WHITE)
    }

    override fun unSelectButton(button: Button) {
        button.background = blueberryBorderedButtonBg(button.resources, brandColor)
        button.setTextColor(unselectedColor)
    }

    // The cast throws ClassCastException unless the layout's coupon view is a BlueberryCouponView.
    override fun initButtonsBackground() {
        logInBtn.colorizeBackgroundStroke(brandColor)
        (couponView as BlueberryCouponView).setApplyCouponButtonColor(brandColor)
        agreeWithTermsCb.setButtonDrawable(roundCheckbox(context!!, menuController.brandColor))
        createAccountCb.setButtonDrawable(roundCheckbox(context!!, menuController.brandColor))
        confirmPurchaseButton.let {
            it.setIndeterminateProgressMode(true)
            it.setFilledStyle(menuController.brandColor)
        }
    }

    override fun setProgressStart() = confirmPurchaseButton.setProgressStart()

    override fun setProgressError() = confirmPurchaseButton.setProgressError()

    override fun setProgressSuccess() = confirmPurchaseButton.setProgressSuccess()

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        // The synthetic toolbar and statusBar lookups resolve here because the fragment view
        // already exists.
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    companion object {
        /**
         * Puts the cart in the arguments so the system can recreate the fragment with the same
         * cart.
         */
        @JvmStatic
        fun newInstance(cart: List<ProductModel>): BlueberryFinalizePurchaseFragment = BlueberryFinalizePurchaseFragment().apply {
            arguments = getArgumentsBundle(cart)
        }
    }

}

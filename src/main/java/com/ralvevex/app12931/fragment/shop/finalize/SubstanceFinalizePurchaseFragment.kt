/*
 * Styles the checkout screen with a brand gradient and a brand colour, filling in the hooks that
 * BaseFinalizePurchaseFragment calls. Select and unselect switch a button between a filled
 * gradient background with white text and a gradient stroke with black text. The confirm button
 * sits in a ViewFlipper. The start hook steps the flipper forward, and both the error and success
 * hooks step it back, so each end hook must follow exactly one start.
 */
package com.ralvevex.app12931.fragment.shop.finalize

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ViewFlipper
import com.ralvevex.app12931.R
import com.ralvevex.app12931.model.settings.brandgradient.BrandGradient
import com.ralvevex.app12931.model.shop.productdetails.product.ProductModel
import com.ralvevex.app12931.util.initSubstanceToolbar
import com.ralvevex.app12931.util.stylefactory.rectangleCheckbox
import com.ralvevex.app12931.util.stylefactory.substanceButtonBg
import com.ralvevex.app12931.util.stylefactory.substanceButtonStrokeBg
import com.ralvevex.app12931.util.showTextViewsAsMandatoryBlack
import com.ralvevex.app12931.view.coupon.SubstanceCouponView
import com.ralvevex.app12931.view.substance.SubstanceToolbarLayout

class SubstanceFinalizePurchaseFragment : BaseFinalizePurchaseFragment() {

    override val layoutId: Int
        get() = R.layout.fragment_finalize_purchase_substance

    /**
     * Read from menuController once, on first use, and then shared by every hook that styles a
     * button or the coupon view.
     */
    private val brandGradientColor: BrandGradient by lazy { menuController.brandGradient }

    override val termsAndPrivacyTextColor by lazy { brandColor }

    override fun setMandatoryFields() {
        showTextViewsAsMandatoryBlack(phoneTv, firstNameTv, lastNameTv, emailTv)
    }

    override fun selectButton(button: Button) {
        button.background = substanceButtonBg(button.resources, brandGradientColor)
        button.setTextColor(Color.WHITE)
    }

    override fun unSelectButton(button: Button) {
        button.background = substanceButtonStrokeBg(button.resources, brandGradientColor)
        button.setTextColor(Color.BLACK)
    }

    override fun initButtonsBackground() {
        logInBtn.background = substanceButtonStrokeBg(resources, brandGradientColor)
        (couponView as SubstanceCouponView).setApplyCouponButtonColor(brandGradientColor)
        // context!! throws if the fragment is detached, so this hook has to run while it is
        // attached.
        agreeWithTermsCb.buttonDrawable = rectangleCheckbox(context!!, brandColor)
        createAccountCb.buttonDrawable = rectangleCheckbox(context!!, brandColor)
        confirmPurchaseBtn.background = substanceButtonBg(resources, brandGradientColor)
    }

    override fun setProgressStart() {
        // ViewFlipper wraps around at either end, so a showNext or showPrevious without its
        // partner leaves the wrong child on screen instead of failing.
        requireView().findViewById<ViewFlipper>(R.id.confirmPurchaseViewFlipper).showNext()
    }

    override fun setProgressError() {
        requireView().findViewById<ViewFlipper>(R.id.confirmPurchaseViewFlipper).showPrevious()
    }

    override fun setProgressSuccess() {
        requireView().findViewById<ViewFlipper>(R.id.confirmPurchaseViewFlipper).showPrevious()
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        // The layout's own toolbar view and the inherited toolbar are both handed to
        // initSubstanceToolbar together with menuController.
        val substanceToolbar = requireView().findViewById<SubstanceToolbarLayout>(R.id.substanceToolbar)
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    companion object {

        @JvmStatic
        fun newInstance(cart: List<ProductModel>): SubstanceFinalizePurchaseFragment {
            return SubstanceFinalizePurchaseFragment().apply {
                arguments = getArgumentsBundle(cart)
            }
        }
    }
}

/*
 * Styles the checkout screen with the violet_green and grey colour resources plus the brand
 * colour, filling in the hooks that BaseFinalizePurchaseFragment calls. Select passes violet_green
 * twice and white to colorizeButtonComponentsBg. Unselect passes white and then grey twice. The
 * confirm button sits in a ViewFlipper that the start hook steps forward and that the error and
 * success hooks step back, so each end hook must follow exactly one start. The payment-type list
 * also gets a violet divider between its rows.
 */
package com.ralvevex.app12931.fragment.shop.finalize

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ViewFlipper
import androidx.core.content.ContextCompat
import com.ralvevex.app12931.R
import com.ralvevex.app12931.model.shop.productdetails.product.ProductModel
import com.ralvevex.app12931.recycler.decoration.LineDividerItemDecorator
import com.ralvevex.app12931.util.extension.android.colorizeBackgroundShape
import com.ralvevex.app12931.util.extension.android.colorizeBackgroundStroke
import com.ralvevex.app12931.util.stylefactory.colorizeButtonComponentsBg
import com.ralvevex.app12931.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app12931.util.showTextViewsAsMandatoryBlack
import com.ralvevex.app12931.util.stylefactory.rectangleCheckbox

class VioletFinalizePurchaseFragment : BaseFinalizePurchaseFragment() {

    override val layoutId: Int
        get() = R.layout.fragment_finalize_purchase_violet

    /**
     * Both colours resolve on first use; context!! throws if that first use happens while the
     * fragment is detached.
     */
    private val selectedColor by lazy { ContextCompat.getColor(context!!, R.color.violet_green) }
    private val unselectedColor by lazy { ContextCompat.getColor(context!!, R.color.battleship_grey_text) }

    /**
     * This uses the same resource as selectedColor but through its own lazy, so the terms and
     * privacy text matches selected buttons.
     */
    override val termsAndPrivacyTextColor by lazy { ContextCompat.getColor(context!!, R.color.violet_green) }

    override fun setMandatoryFields() {
        showTextViewsAsMandatoryBlack(phoneTv, firstNameTv, lastNameTv, emailTv)
    }

    override fun selectButton(button: Button) {
        button.colorizeButtonComponentsBg(selectedColor, selectedColor, Color.WHITE)
    }

    override fun unSelectButton(button: Button) {
        button.colorizeButtonComponentsBg(Color.WHITE, unselectedColor, unselectedColor)
    }

    override fun initButtonsBackground() {
        // The log-in button only has its stroke coloured, while the confirm button gets a filled
        // shape, both in the brand colour rather than violet_green.
        logInBtn.colorizeBackgroundStroke(brandColor)
        confirmPurchaseBtn.colorizeBackgroundShape(brandColor)

        // Checkboxes follow the selected-button colour, not the brand colour used by the buttons
        // above.
        agreeWithTermsCb.buttonDrawable = rectangleCheckbox(context!!, selectedColor)
        createAccountCb.buttonDrawable = rectangleCheckbox(context!!, selectedColor)
    }

    /**
     * showNext and showPrevious wrap around, so an unpaired call shows the wrong child instead of
     * failing.
     */
    override fun setProgressStart() {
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
        // The status bar view comes from this layout and is styled alongside the inherited
        // toolbar.
        val statusBar = requireView().findViewById<View>(R.id.statusBar)
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun initPaymentProviderRecycler() {
        // super runs first so the recycler is set up before the divider is added; each call to
        // addItemDecoration appends one more decoration.
        super.initPaymentProviderRecycler()
        rvPaymentTypes.addItemDecoration(LineDividerItemDecorator(ContextCompat.getDrawable(context!!, R.drawable.recycler_payment_methods_divider_violet)))
    }

    companion object {
        @JvmStatic
        fun newInstance(cart: List<ProductModel>): VioletFinalizePurchaseFragment {
            return VioletFinalizePurchaseFragment().apply {
                // A fresh ArrayList copy is bundled, so adding or removing items in the caller's
                // list afterwards does not change the list handed to getArgumentsBundle.
                arguments = getArgumentsBundle(ArrayList<ProductModel>(cart))
            }
        }
    }

}

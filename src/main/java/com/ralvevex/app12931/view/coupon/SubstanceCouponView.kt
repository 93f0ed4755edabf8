/*
 * A coupon view variant that supplies its own layout to BaseCouponView and adds color feedback
 * after the base verification handling runs: the promo code field's background stroke turns green
 * on success and red on error.
 */
package com.ralvevex.app12931.view.coupon

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.LayoutRes
import com.ralvevex.app12931.R
import com.ralvevex.app12931.model.settings.brandgradient.BrandGradient
import com.ralvevex.app12931.util.extension.android.colorizeBackgroundStroke
import com.ralvevex.app12931.util.stylefactory.substanceButtonStrokeBg
import androidx.core.content.ContextCompat

class SubstanceCouponView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        BaseCouponView(context, attrs, defStyleAttr) {

    @LayoutRes
    override fun getCouponLayout(): Int {
        return R.layout.coupon_view_substance
    }

    /**
     * The safe call means this does nothing when mApplyCouponButton is null; otherwise the button
     * background becomes a stroke drawable built from the given gradient.
     */
    fun setApplyCouponButtonColor(brandGradient: BrandGradient) {
        mApplyCouponButton?.background = resources.substanceButtonStrokeBg(brandGradient)
    }

    override fun onCouponVerifySuccess() {
        super.onCouponVerifySuccess()
        mPromoCodeView?.colorizeBackgroundStroke(ContextCompat.getColor(context, R.color.blueberry_green))
    }

    override fun onCouponVerifyError() {
        super.onCouponVerifyError()
        mPromoCodeView?.colorizeBackgroundStroke(ContextCompat.getColor(context, R.color.blueberry_red))
    }
}

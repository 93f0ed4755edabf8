/*
 * Supplies the blueberry coupon layout to BaseCouponView and adds colour feedback. After the base
 * class sets the status icon and verification flag, the promo field's background stroke turns
 * green on success or red on error. The apply button's background can also be restyled.
 */
package com.ralvevex.app12931.view.coupon

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import com.ralvevex.app12931.R
import com.ralvevex.app12931.util.extension.android.colorizeBackgroundStroke
import com.ralvevex.app12931.util.stylefactory.blueberryBorderedButtonBg

class BlueberryCouponView @JvmOverloads constructor(context: Context,
                                                    attrs: AttributeSet? = null,
                                                    defStyleAttr: Int = 0)
    : BaseCouponView(context, attrs, defStyleAttr) {

    @LayoutRes
    override fun getCouponLayout() = R.layout.coupon_view_blueberry

    fun setApplyCouponButtonColor(color: Int) {
        // The previous button background is replaced, not merged with the new one.
        mApplyCouponButton?.background = blueberryBorderedButtonBg(resources, color)
    }

    override fun onCouponVerifySuccess() {
        // The base method runs first, so the icon and flag are set before the stroke is
        // recoloured.
        super.onCouponVerifySuccess()
        mPromoCodeView?.colorizeBackgroundStroke(ContextCompat.getColor(context, R.color.blueberry_green))
    }

    override fun onCouponVerifyError() {
        super.onCouponVerifyError()
        mPromoCodeView?.colorizeBackgroundStroke(ContextCompat.getColor(context, R.color.blueberry_red))
    }
}

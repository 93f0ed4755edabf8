/*
 * A minimal coupon view variant that only supplies its own layout resource and leaves all other
 * behavior to BaseCouponView.
 */
package com.ralvevex.app12931.view.coupon

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.LayoutRes
import com.ralvevex.app12931.R

class VioletCouponView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        BaseCouponView(context, attrs, defStyleAttr) {

    @LayoutRes
    override fun getCouponLayout(): Int {
        return R.layout.coupon_view_violet
    }
}

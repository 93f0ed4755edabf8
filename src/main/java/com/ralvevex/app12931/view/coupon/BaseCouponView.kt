/*
 * Builds a vertical LinearLayout from the layout a subclass returns in getCouponLayout. A tap on
 * the enter-coupon text toggles the code input container with a scale animation. The apply button
 * stores the trimmed code and hands it to the listener. The caller verifies the code and reports
 * back through onCouponVerifySuccess or onCouponVerifyError. couponCode returns a code only after
 * that order of steps (apply, then a successful verify) and only while the field still holds the
 * applied text.
 */
package com.ralvevex.app12931.view.coupon

import android.content.Context
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import com.ralvevex.app12931.R
import com.google.android.material.textfield.TextInputEditText

/**
 * The inflated layout needs the ids enter_coupon, container_coupon, promocode and confirm_button;
 * for any id it lacks, the matching field stays null and the safe calls skip that behaviour.
 */
abstract class BaseCouponView @JvmOverloads constructor(context: Context,
                                                        attrs: AttributeSet? = null,
                                                        defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    protected var mPromoCodeView: TextInputEditText? = null
    private var isProperCouponUsed: Boolean = false
    private var mAppliedCouponCode: String = ""
    private var mUseCouponView: TextView? = null
    private var mContainerCoupon: LinearLayout? = null
    protected var mApplyCouponButton: Button? = null
    private var mOnButtonsClickListener: BaseCouponView.OnButtonsClickListener? = null

    interface OnButtonsClickListener {
        fun onApplyButtonClicked(couponText: String)
    }

    private val mOnClickListener = OnClickListener { v ->
        if (v.id == R.id.enter_coupon) {
            showPromoCodeView()
        } else if (v.id == R.id.confirm_button) {
            // The flag is cleared before the listener is notified, so a success reported for an
            // earlier code does not carry over to the new one.
            isProperCouponUsed = false
            mAppliedCouponCode = mPromoCodeView?.text?.toString()?.trim() ?: ""
            mOnButtonsClickListener?.onApplyButtonClicked(mAppliedCouponCode)
        }
    }

    init {
        orientation = VERTICAL
        // getCouponLayout runs during base construction, so an override must not depend on
        // subclass properties that are not yet initialised.
        val rootView = inflate(context, getCouponLayout(), this)
        mUseCouponView = rootView.findViewById(R.id.enter_coupon)
        mContainerCoupon = rootView.findViewById(R.id.container_coupon)
        mPromoCodeView = rootView.findViewById(R.id.promocode)
        mApplyCouponButton = rootView.findViewById(R.id.confirm_button)

        setOnClickListener()
        val ss = SpannableString(mUseCouponView?.text)
        ss.setSpan(UnderlineSpan(), 0, ss.length, 0)
        mUseCouponView?.text = ss
    }

    @LayoutRes
    internal abstract fun getCouponLayout(): Int

    val couponCode: String
        get() {
            val code = mPromoCodeView?.text?.toString()?.trim() ?: ""
            // For example, if "ABC" is applied and verified and the user then edits the field to
            // "ABCD", this returns an empty string; "  ABC " still matches after trimming.
            return if (isProperCouponUsed && code == mAppliedCouponCode) code else ""
        }

    private fun setOnClickListener() {
        mApplyCouponButton?.setOnClickListener(mOnClickListener)
        mUseCouponView?.setOnClickListener(mOnClickListener)
    }

    fun setOnButtonsClickListener(listener: OnButtonsClickListener) {
        this.mOnButtonsClickListener = listener
    }

    private fun showPromoCodeView() {
        // The hide animation sets GONE only when it ends, so a tap during hiding still sees
        // VISIBLE and starts another hide.
        if (mContainerCoupon?.visibility == VISIBLE) {
            hideCoupon()
        } else {
            showCoupon()
        }
    }

    private fun hideCoupon() {
        mContainerCoupon?.animate()?.scaleX(0F)?.scaleY(0F)?.withEndAction { mContainerCoupon!!.visibility = View.GONE }?.start()
    }

    private fun showCoupon() {
        // The container is made visible before scaling up, so the scale animation can be seen.
        mContainerCoupon?.visibility = View.VISIBLE
        mContainerCoupon?.animate()?.scaleX(1F)?.scaleY(1F)?.start()
    }

    /**
     * Overrides must call super, because only this method sets the flag that couponCode checks.
     */
    @CallSuper
    open fun onCouponVerifySuccess() {
        mPromoCodeView?.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_booking_confirm_coupon_approved, 0)
        isProperCouponUsed = true
    }

    open fun onCouponVerifyError() {
        mPromoCodeView?.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_booking_confirm_coupon_not_approved, 0)
        isProperCouponUsed = false
    }
}

/*
 * Substance-styled booking confirmation screen built on BaseBookingConfirmFragment. It supplies
 * the layout and the payment panel, and restyles the toolbar, the confirm button, the coupon apply
 * button and the cash/credit-card toggle with the menu controller's brand gradient. Each override
 * calls super first, so the styling and total price set here replace whatever the base set. The
 * total price text comes from presenter.getSubstanceTotalPrice(), both after the views are filled
 * and after the services are updated.
 */
package com.ralvevex.app12931.fragment.booking.confirm

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.ralvevex.app12931.R
import com.ralvevex.app12931.fragment.booking.confirm.paymentpanel.BasePaymentPanelFragment
import com.ralvevex.app12931.fragment.booking.confirm.paymentpanel.SubstancePaymentPanelFragment
import com.ralvevex.app12931.model.booking.CalendarItem
import com.ralvevex.app12931.util.extension.android.view
import com.ralvevex.app12931.util.initSubstanceToolbar
import com.ralvevex.app12931.util.stylefactory.substanceButtonBg
import com.ralvevex.app12931.util.stylefactory.substanceButtonStrokeBg
import com.ralvevex.app12931.view.coupon.SubstanceCouponView
import com.ralvevex.app12931.view.substance.SubstanceToolbarLayout
import timber.log.Timber

class SubstanceBookingConfirmFragment : BaseBookingConfirmFragment() {
    companion object {
        val TAG = SubstanceBookingConfirmFragment::class.java.simpleName

        /**
         * The arguments Bundle survives fragment recreation. The keys are the same literals used
         * by VioletBookingConfirmFragment.newInstance, so a renamed key must be renamed in both
         * places.
         */
        fun newInstance(calendarItem: CalendarItem, selectedStaffId: Int): SubstanceBookingConfirmFragment {
            return SubstanceBookingConfirmFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("EXTRA_CALENDAR_ITEM", calendarItem)
                    putInt("EXTRA_SELECTED_STAFF_ID", selectedStaffId)
                }
            }
        }
    }

    private val substanceToolbar by view<SubstanceToolbarLayout>(R.id.substance_toolbar)

    override fun getLayoutRes(): Int = R.layout.fragment_booking_confirm_substance

    /**
     * Uses the same panel type as the Violet variant, passing the total and deposit through
     * unchanged.
     */
    override fun getPaymentPanelInstance(totalPrice: Double, deposit: Double): BasePaymentPanelFragment =
            SubstancePaymentPanelFragment.newInstance(totalPrice, deposit)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // Runs after super.onViewCreated, so the Substance toolbar setup is layered on the base
        // toolbar the base class configured.
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    override fun initViews(calendarItem: CalendarItem) {
        super.initViews(calendarItem)
        val brandGradient = menuController.brandGradient
        // The couponView cast on the next line requires this layout's coupon view to be a
        // SubstanceCouponView, otherwise it throws ClassCastException.
        confirmBtn.background = substanceButtonBg(resources, brandGradient)
        (couponView as SubstanceCouponView).setApplyCouponButtonColor(brandGradient)
    }

    override fun fillViews(calendarItem: CalendarItem, selectedStaffId: Int) {
        super.fillViews(calendarItem, selectedStaffId)
        // Overwrites the total text that super.fillViews set with the presenter's Substance total.
        totalPriceTv.text = presenter.getSubstanceTotalPrice()
    }

    /**
     * The selected button gets the filled gradient and white text, and the other gets a stroke
     * outline with dark blue-grey text. selectCreditCardButton is the exact mirror, so any style
     * change must be made in both.
     */
    override fun selectCashButton() {
        val brandGradient = menuController.brandGradient
        creditCardBtn.apply {
            background = substanceButtonStrokeBg(resources, brandGradient)
            setTextColor(ContextCompat.getColor(context, R.color.text_dark_blue_grey))
        }
        cashBtn.apply {
            background = substanceButtonBg(resources, brandGradient)
            setTextColor(Color.WHITE)
        }
    }

    override fun selectCreditCardButton() {
        val brandGradient = menuController.brandGradient
        creditCardBtn.apply {
            background = substanceButtonBg(resources, brandGradient)
            setTextColor(Color.WHITE)
        }
        cashBtn.apply {
            background = substanceButtonStrokeBg(resources, brandGradient)
            setTextColor(ContextCompat.getColor(context, R.color.text_dark_blue_grey))
        }
    }

    override fun updateServices(calendarItem: CalendarItem) {
        super.updateServices(calendarItem)
        // Recomputes the total after the base has updated the services, so the price reflects the
        // new service list.
        totalPriceTv.text = presenter.getSubstanceTotalPrice()
    }
}

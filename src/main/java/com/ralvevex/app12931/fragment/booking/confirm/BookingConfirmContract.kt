/*
 * Defines the model-view-presenter contract for confirming a booking. View holds the callbacks
 * that the screen implements: progress, the success and error outcomes for confirming a booking
 * and applying a coupon, a service refresh and showing a payment panel. Presenter, built on
 * BasePresenter, declares the user actions to handle, such as choosing a payment type, confirming,
 * applying a coupon, running a payment and completing the booking.
 */
package com.ralvevex.app12931.fragment.booking.confirm

import android.app.Activity

import androidx.annotation.StringRes

import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.base.fragment.BasePresenter
import com.ralvevex.app12931.fragment.booking.confirm.paymentpanel.BasePaymentPanelFragment
import com.ralvevex.app12931.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app12931.model.booking.BookingConfirmResponse
import com.ralvevex.app12931.model.booking.CalendarItem
import com.ralvevex.app12931.model.shop.coupon.CouponModel
import com.ralvevex.app12931.model.shop.purchase.PurchaseResponse
import com.ralvevex.app12931.view.coupon.BaseCouponView

interface BookingConfirmContract {

    /**
     * Through these parents, one implementer also receives the coupon view's button clicks and the
     * payment panel's confirm click.
     */
    interface View : OnDrawerOptionEnabled, BaseCouponView.OnButtonsClickListener,
            BasePaymentPanelFragment.OnConfirmButtonClickListener {
        fun showPaymentProviderError()
        fun updateServices(calendarItem: CalendarItem)

        fun showConfirmButtonProgress()

        fun onRequestBookingConfirmSuccess(response: BookingConfirmResponse)
        /**
         * The error may arrive as a string resource id, a raw message or neither, since both are
         * nullable.
         */
        fun onRequestBookingConfirmError(@StringRes errorId: Int?, errorMsg: String?)

        fun onRequestApplyCouponSuccess(couponModel: CouponModel)
        fun onRequestApplyCouponError(@StringRes errorId: Int?, errorMsg: String?)

        fun showPaymentPanel(totalPrice: Double, deposit: Double)
    }

    abstract class Presenter : BasePresenter() {
        abstract fun onCashButtonClicked()
        abstract fun onCreditCardButtonClicked()
        abstract fun onPaymentTypeClicked(paymentProvider: Int)
        /**
         * Each of the two formatters returns the total as display text, one per screen style; the
         * Blueberry fragment reads getBlueberryTotalPrice.
         */
        abstract fun getSubstanceTotalPrice() : String
        abstract fun getBlueberryTotalPrice() : String
        abstract fun onConfirmButtonClicked(comment: String, couponCode: String)
        abstract fun applyBookingCoupon(couponText: String)
        abstract fun runPayment(activity: Activity, menuController: MenuController, response: PurchaseResponse)
        /**
         * Unlike onConfirmButtonClicked, this one also carries the isFull flag chosen on the
         * panel.
         */
        abstract fun onPanelConfirmButtonClicked(comment: String, coupon: String, isFull: Boolean)
        /**
         * The purchase response may be null here, unlike in runPayment.
         */
        abstract fun completeBooking(purchaseResponse: PurchaseResponse?)
    }
}

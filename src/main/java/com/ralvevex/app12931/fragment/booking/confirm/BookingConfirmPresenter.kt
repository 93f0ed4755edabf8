/*
 * Drives the booking confirmation screen: the view reports the chosen payment type and provider,
 * and confirming either sends the booking straight away (cash) or first shows a payment panel with
 * the total and deposit (credit card). The payment type, provider and the current calendarItem are
 * shared state that later calls read, so a payment type button must be clicked before any confirm.
 * Applying a coupon recomputes each service's discounts and replaces calendarItem, so later totals
 * and the view's list use the new services. completeBooking then either starts a payment through
 * runPayment or finishes the booking.
 */
package com.ralvevex.app12931.fragment.booking.confirm

import android.app.Activity
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.activity.menu.PaymentCompletionHelper
import com.ralvevex.app12931.component.network.repository.BookingRepository
import com.ralvevex.app12931.model.booking.AppointmentType
import com.ralvevex.app12931.model.booking.CalendarItem
import com.ralvevex.app12931.model.booking.bookingservice.BookingService
import com.ralvevex.app12931.model.booking.bookingservice.calculateFinalPrices
import com.ralvevex.app12931.model.booking.payment.BookingPaymentInfo
import com.ralvevex.app12931.model.booking.payment.PaymentType
import com.ralvevex.app12931.model.booking.requestmodel.BookingConfirmModel
import com.ralvevex.app12931.model.booking.requestmodel.BookingConfirmRequestModel
import com.ralvevex.app12931.model.shop.coupon.CouponModel
import com.ralvevex.app12931.model.shop.coupon.Discount
import com.ralvevex.app12931.model.shop.purchase.PaymentProviderType
import com.ralvevex.app12931.model.shop.purchase.PurchaseResponse
import com.ralvevex.app12931.util.formatPrice
import com.ralvevex.app12931.util.getBookingServiceDuration
import com.ralvevex.app12931.util.extension.currentCurrency
import timber.log.Timber

class BookingConfirmPresenter(
    private val view: BookingConfirmContract.View,
    private val menuController: MenuController,
    private var calendarItem: CalendarItem,
    private val selectedStaffId: Int
) : BookingConfirmContract.Presenter() {

    companion object {
        /**
         * Sentinel for selectedStaffId, used in confirmBooking to decide whether to send a staff
         * id.
         */
        private const val NO_SELECTED_STAFF_ID = -1
        private const val DEFAULT_PRICE_VALUE = 0.0
    }

    private val bookingRepository: BookingRepository = menuController.bookingRepository
    /**
     * Stays -1 until onPaymentTypeClicked runs; a negative value makes a credit card confirm show
     * a provider error instead of the panel.
     */
    private var paymentProvider = -1
    /**
     * Set only by the cash and credit card handlers; reading it before either has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var paymentType: PaymentType

    override fun onCashButtonClicked() {
        paymentType = PaymentType.CASH
    }

    override fun onCreditCardButtonClicked() {
        paymentType = PaymentType.CREDIT_CARD
    }

    override fun onPaymentTypeClicked(paymentProvider: Int) {
        this.paymentProvider = paymentProvider
    }

    /**
     * Cash bookings are sent at once with isFull set to true, while credit card bookings need a
     * provider and then wait for the panel's confirm. An empty coupon code is sent as null.
     */
    override fun onConfirmButtonClicked(comment: String, couponCode: String) {
        if (paymentType == PaymentType.CASH) {
            view.showConfirmButtonProgress()
            confirmBooking(comment, couponCode.ifEmpty { null }, true)
        } else if (paymentType == PaymentType.CREDIT_CARD) {
            if (paymentProvider < 0) view.showPaymentProviderError()
            else view.showPaymentPanel(calculateTotalPrice(), calculateDeposit())
        }
    }

    /**
     * isFull comes from the panel and is forwarded into BookingPaymentInfo.
     */
    override fun onPanelConfirmButtonClicked(comment: String, coupon: String, isFull: Boolean) {
        view.showConfirmButtonProgress()
        confirmBooking(comment, coupon.ifEmpty { null }, isFull)
    }

    private fun confirmBooking(comment: String, coupon: String?, isFull: Boolean) {
        Timber.d("confirmBooking")
        // Only the first service decides between group and individual, and first() throws on an
        // empty service list.
        val appointmentType = if (calendarItem.services.first().isGroupAppointment) AppointmentType.Group
                              else AppointmentType.Individual

        val info = BookingPaymentInfo(paymentType, menuController.currency.id, isFull, paymentProvider)

        // Services, staffs and times are read as parallel lists, so element i of each belongs
        // together. For example, with selectedStaffId -1 and exactly one staff, every service is
        // sent with a null staffId. In any other case staffs[index] is used, so staffs must be at
        // least as long as services.
        val services = calendarItem.services.mapIndexed { index: Int, it: BookingService ->
            val staffId = if (selectedStaffId == NO_SELECTED_STAFF_ID && calendarItem.staffs.size == 1) null
                          else calendarItem.staffs[index].id
            val time = calendarItem.times[index]
            BookingConfirmModel(it.id, staffId, time)
        }
        val requestModel = BookingConfirmRequestModel(appointmentType, comment, coupon, info, services)
        bookingRepository.confirmBooking(requestModel, coroutineContext,
            view::onRequestBookingConfirmSuccess, view::onRequestBookingConfirmError)
    }

    override fun applyBookingCoupon(couponText: String) {
        val ids = calendarItem.services.map { it.id }
        // On success the view gets the coupon and the services are recomputed with their
        // discounts.
        bookingRepository.applyBookingCoupon(couponText, ids, coroutineContext, {
            view.onRequestApplyCouponSuccess(it)
            findDiscountedServices(it)
        }, view::onRequestApplyCouponError)
    }

    override fun runPayment(activity: Activity, menuController: MenuController, response: PurchaseResponse) {
        when (response.paymentProviderType) {
            PaymentProviderType.CREDIT_GUARD,
            PaymentProviderType.PAY_PAL,
            PaymentProviderType.NONE,
            PaymentProviderType.VISA,
            PaymentProviderType.LIQ_PAY -> {
                // Each listed provider type opens the redirect URL in a web payment screen. The
                // URL is asserted non-null.
                menuController.navigationController.goWebPayment(response.redirectUrl!!, false)
            }
        }
    }

    private fun calculateTotalPrice(): Double {
        // Sums, over services that have prices, the first final price from calculateFinalPrices in
        // the current currency. A service with no price in that currency adds 0. For example,
        // final prices of 50 and 30 give 80.0.
        return calendarItem.services.filter { it.prices.isNotEmpty() }.let {
            var totalPrice = 0.0
            it.forEach { service ->
                calculateFinalPrices(service)
                    .firstOrNull { price -> price.currencyId == menuController.currentCurrency.id }
                    ?.let { price -> totalPrice += price.value }
            }
            totalPrice
        }
    }

    private fun calculateDeposit(): Double {
        // Same summing as the total, but over the raw deposits, without calculateFinalPrices.
        return calendarItem.services.filter { it.deposits.isNotEmpty() }.let {
            var totalDeposit = 0.0
            it.forEach { service ->
                service.deposits.firstOrNull { price -> price.currencyId == menuController.currentCurrency.id }?.let { price ->
                    totalDeposit += price.value
                }
            }
            totalDeposit
        }
    }

    private fun findDiscountedServices(couponModel: CouponModel) {
        val services = calendarItem.services.map { bookingService -> tryApplyServiceDiscount(bookingService, couponModel) }
        // The copy replaces the stored item, so calculateTotalPrice and the view see the updated
        // services.
        calendarItem = calendarItem.copy(services = services)
        view.updateServices(calendarItem)
    }

    private fun tryApplyServiceDiscount(bookingService: BookingService, couponModel: CouponModel): BookingService {
        // Mutates the service in place and returns the same object. Services the coupon does not
        // apply to keep any earlier couponDiscounts.
        if (couponModel.applicantIds.contains(bookingService.id)) {
            bookingService.couponDiscounts =
                if (couponModel.percentDiscountAmount != null) calculateDiscountByPercent(bookingService, couponModel)
                else calculateDiscountByPriceValue(bookingService, couponModel)
        }
        return bookingService
    }

    private fun calculateDiscountByPercent(bookingService: BookingService, couponModel: CouponModel): List<Discount> {
        return bookingService.prices.map {
            // For example, a price of 200.0 with a 15 percent coupon gives 200.0 / 100 * 15 =
            // 30.0.
            val discountValue = it.value / 100 * (couponModel.percentDiscountAmount ?: 0)
            Discount(it.currencyId, discountValue)
        }
    }

    private fun calculateDiscountByPriceValue(bookingService: BookingService, couponModel: CouponModel): List<Discount> {
        return bookingService.prices.map { price ->
            couponModel.discounts.firstOrNull { it.currencyId == price.currencyId }?.let {
                // Uses the coupon's fixed amount for the same currency, or 0.0 when the coupon has
                // none in that currency.
                Discount(price.currencyId, it.value)
            } ?: Discount(price.currencyId, 0.0)
        }
    }

    /**
     * Joins the summed duration of all services and the formatted total with " / ".
     */
    override fun getBlueberryTotalPrice() =
        "${getBookingServiceDuration(menuController.activity, calendarItem.services.sumBy { it.duration })} / " +
            formatPrice(menuController.currentCurrency, calculateTotalPrice())

    override fun getSubstanceTotalPrice() = formatPrice(menuController.currentCurrency, calculateTotalPrice())

    override fun completeBooking(purchaseResponse: PurchaseResponse?) {
        // A null response makes both checks false, so the booking completes without payment.
        fun needWebPayment() = purchaseResponse?.redirectUrl.isNullOrEmpty().not()

        fun needNativePayment() = purchaseResponse?.parameters.isNullOrEmpty().not()

        if (needWebPayment() || needNativePayment()) {
            runPayment(menuController.activity, menuController, purchaseResponse!!)
        } else {
            PaymentCompletionHelper.onBookingCompleted(menuController)
        }
    }
}

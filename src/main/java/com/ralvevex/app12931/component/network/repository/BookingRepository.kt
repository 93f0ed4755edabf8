/*
 * Wraps each BookingApi call for the booking flow: categories, services per category, appointment
 * details, dates and calendars for a service, confirming, declining and applying a coupon. Most
 * methods make the api call and hand it, with the caller's coroutine context, success and failure
 * callbacks and the shared tokenErrorHandler, to runAsync, or to runWithoutResultAsync when no
 * value comes back. The recommended-dates, calendar and suggested-calendar reads also exist as
 * plain Deferred getters, which skip that helper. The class keeps no state beyond the api and
 * handler it is given, so its calls need no order among themselves.
 */
package com.ralvevex.app12931.component.network.repository

import com.ralvevex.app12931.component.network.TokenErrorHandler
import com.ralvevex.app12931.component.network.api.BookingApi
import com.ralvevex.app12931.model.booking.Appointment
import com.ralvevex.app12931.model.booking.BookingCategory
import com.ralvevex.app12931.model.booking.BookingConfirmResponse
import com.ralvevex.app12931.model.booking.RecommendedDate
import com.ralvevex.app12931.model.booking.bookingservice.BookingService
import com.ralvevex.app12931.model.booking.requestmodel.BookingConfirmRequestModel
import com.ralvevex.app12931.model.booking.requestmodel.CalendarRequestModel
import com.ralvevex.app12931.model.booking.requestmodel.SuggestedDatesRequestModel
import com.ralvevex.app12931.model.booking.single.DefaultCalendar
import com.ralvevex.app12931.model.booking.suggested.SuggestedCalendar
import com.ralvevex.app12931.model.shop.coupon.CouponModel
import com.ralvevex.app12931.util.extension.runAsync
import com.ralvevex.app12931.util.extension.runWithoutResultAsync
import kotlinx.coroutines.Deferred
import kotlin.coroutines.CoroutineContext

/**
 * Both dependencies are fixed at construction, and every callback-style method passes the same
 * tokenErrorHandler instance along.
 */
class BookingRepository(private val bookingApi: BookingApi,
                        private val tokenErrorHandler: TokenErrorHandler) {

    /**
     * Uses runWithoutResultAsync because onSuccess takes no argument, so only completion of the
     * decline for this reference number is reported.
     */
    fun declineBooking(referenceNumber: String,
                       coroutineContext: CoroutineContext,
                       onSuccess: () -> Unit,
                       onFailed: (Int, String) -> Unit) {
        runWithoutResultAsync(
                bookingApi.declineBooking(referenceNumber),
                coroutineContext,
                onSuccess, onFailed, tokenErrorHandler)
    }

    fun getBookingCategories(coroutineContext: CoroutineContext,
                             onSuccess: (List<BookingCategory>) -> Unit,
                             onFailed: (Int, String) -> Unit) {
        // The api call takes no parameters, and its List of BookingCategory is the type runAsync
        // must deliver to onSuccess.
        runAsync(bookingApi.bookingCategories(),
                coroutineContext,
                onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * categoryId is not checked here, so any value, including zero or a negative number, reaches
     * the api as given.
     */
    fun getBookingServices(categoryId: Int,
                           coroutineContext: CoroutineContext,
                           onSuccess: (List<BookingService>) -> Unit,
                           onFailed: (Int, String) -> Unit) {
        runAsync(
                bookingApi.getBookingServices(categoryId),
                coroutineContext,
                onSuccess, onFailed, tokenErrorHandler)
    }

    fun getAppointment(serviceId: Int,
                            coroutineContext: CoroutineContext,
                            onSuccess: (Appointment) -> Unit,
                            onFailed: (Int, String) -> Unit) {
        // The api call is evaluated as an argument, before runAsync starts, so a request object
        // exists by the time the helper receives it.
        runAsync(
                bookingApi.getAppointment(serviceId),
                coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * Returns the api Deferred untouched: no coroutine context, callbacks or tokenErrorHandler are
     * involved, so awaiting it and catching its failure fall to the caller.
     */
    fun getRecommendedDates(serviceId: Int,
                            requestModel: SuggestedDatesRequestModel):
            Deferred<List<RecommendedDate>> {
        return bookingApi.getRecommendedDates(serviceId, requestModel)
    }

    /**
     * Makes the same bookingApi.getCalendar call as the callback overload below, but returns the
     * Deferred for the caller to await.
     */
    fun getCalendar(serviceId: Int,
                    calendarRequestModel: CalendarRequestModel):
            Deferred<DefaultCalendar> {
        return bookingApi.getCalendar(serviceId, calendarRequestModel)
    }

    /**
     * Overload picked by the extra context and callback parameters; the DefaultCalendar flows
     * through runAsync to onSuccess.
     */
    fun getCalendar(serviceId: Int,
                    calendarRequestModel: CalendarRequestModel,
                    coroutineContext: CoroutineContext,
                    onSuccess: (DefaultCalendar) -> Unit,
                    onFailed: (Int, String) -> Unit) {
        runAsync(
                bookingApi.getCalendar(serviceId, calendarRequestModel),
                coroutineContext,
                onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * Deferred counterpart of the suggested-calendar overload below, taking the same serviceId and
     * request model but with no error handling here.
     */
    fun getSuggestedCalendar(serviceId: Int,
                             calendarRequestModel: CalendarRequestModel):
            Deferred<SuggestedCalendar> {
        return bookingApi.getSuggestedCalendar(serviceId, calendarRequestModel)
    }

    fun getSuggestedCalendar(serviceId: Int,
                             calendarRequestModel: CalendarRequestModel,
                             coroutineContext: CoroutineContext,
                             onSuccess: (SuggestedCalendar) -> Unit,
                             onFailed: (Int, String) -> Unit) {
        runAsync(
                bookingApi.getSuggestedCalendar(serviceId, calendarRequestModel),
                coroutineContext,
                onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * The whole request model is forwarded, and the BookingConfirmResponse given to onSuccess
     * comes from the api with nothing checked or changed here.
     */
    fun confirmBooking(bookingConfirmRequestModel: BookingConfirmRequestModel,
                       coroutineContext: CoroutineContext,
                       onSuccess: (BookingConfirmResponse) -> Unit,
                       onFailed: (Int, String) -> Unit) {
        runAsync(
                bookingApi.confirmBooking(bookingConfirmRequestModel),
                coroutineContext,
                onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * servicesIds is forwarded as given; an empty list or duplicate ids are not filtered here, and
     * the resulting CouponModel goes to onSuccess.
     */
    fun applyBookingCoupon(couponCode: String,
                           servicesIds: List<Int>,
                           coroutineContext: CoroutineContext,
                           onSuccess: (CouponModel) -> Unit,
                           onFailed: (Int, String) -> Unit) {
        runAsync(bookingApi.applyBookingCoupon(couponCode, servicesIds),
                coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }
}

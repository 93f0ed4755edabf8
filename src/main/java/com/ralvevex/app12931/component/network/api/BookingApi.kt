/*
 * Describes the booking flow as Retrofit calls. It lists categories, then the services in a
 * category, then a service's details, calendars and dates, and finally confirms, declines or
 * discounts a booking. The appointment and calendar calls take the id as serviceId and send it in
 * the appointmentId path segment. Request models are serialized by the Retrofit converter.
 */
package com.ralvevex.app12931.component.network.api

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

import kotlinx.coroutines.Deferred

import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface BookingApi {

    @GET("v2/categories")
    fun bookingCategories(): Deferred<List<BookingCategory>>

    @GET("v2/appointments")
    fun getBookingServices(@Query("categoryId") categoryId: Int): Deferred<List<BookingService>>

    @GET("v2/appointments/{appointmentId}")
    fun getAppointment(@Path("appointmentId") serviceId: Int): Deferred<Appointment>

    @POST("v2/calendar/{appointmentId}")
    fun getCalendar(@Path("appointmentId") serviceId: Int, @Body calendarRequestModel: CalendarRequestModel): Deferred<DefaultCalendar>

    @POST("v2/calendar/{appointmentId}/suggested")
    fun getSuggestedCalendar(@Path("appointmentId") serviceId: Int, @Body calendarRequestModel: CalendarRequestModel): Deferred<SuggestedCalendar>

    @POST("v2/calendar/{appointmentId}/dates")
    fun getRecommendedDates(@Path("appointmentId") serviceId: Int, @Body suggestedDatesRequestModel: SuggestedDatesRequestModel): Deferred<List<RecommendedDate>>

    @POST("v2/bookings/CreateBookingsWithInfo")
    fun confirmBooking(@Body bookingConfirmRequestModel: BookingConfirmRequestModel): Deferred<BookingConfirmResponse>

    /**
     * Retrofit puts the reference number into the path and URL-encodes it, so characters such as a
     * slash are escaped and do not add path segments.
     */
    @DELETE("v2/bookings/{referenceNumber}")
    fun declineBooking(@Path("referenceNumber") referenceNumber: String): Deferred<ResponseBody>

    /**
     * The coupon code goes in the query string and the selected service ids are sent as the body.
     * With a JSON converter, ids 3 and 7 become [3, 7].
     */
    @POST("Coupon/booking")
    fun applyBookingCoupon(
        @Query("couponCode") couponCode: String,
        @Body servicesIds: List<Int>
    ): Deferred<CouponModel>
}

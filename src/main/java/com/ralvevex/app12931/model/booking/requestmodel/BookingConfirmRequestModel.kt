package com.ralvevex.app12931.model.booking.requestmodel

import com.ralvevex.app12931.model.booking.AppointmentType
import com.ralvevex.app12931.model.booking.payment.BookingPaymentInfo
import com.google.gson.annotations.SerializedName

/**
 * Body of v2/bookings/CreateBookingsWithInfo.
 */
data class BookingConfirmRequestModel(
        @SerializedName("appointmentType") val appointmentType: AppointmentType,
        @SerializedName("comment") val comment: String,
        @SerializedName("coupon") val coupon: String?,
        @SerializedName("info") val info: BookingPaymentInfo,
        @SerializedName("services") val services: List<BookingConfirmModel>
)

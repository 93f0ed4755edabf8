package com.ralvevex.app12931.model.booking

import com.ralvevex.app12931.model.history.appointment.appointmentmodel.AppointmentModel
import com.ralvevex.app12931.model.shop.purchase.PurchaseResponse
import com.google.gson.annotations.SerializedName

/**
 * Reply of a booking: the booking as it was created (put in the device's calendar) and, when it
 * must be paid online, the payment to make.
 */
data class BookingConfirmResponse(
        @SerializedName("bookingConfirmInfo") val bookingConfirmInfo: AppointmentModel,
        @SerializedName("purchaseResponse") val purchaseResponse: PurchaseResponse?
)

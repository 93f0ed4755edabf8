package com.ralvevex.app12931.model.history.appointment.appointmentmodel

import com.ralvevex.app12931.model.history.appointment.AppointmentPrice
import com.ralvevex.app12931.model.history.appointment.AppointmentService
import com.ralvevex.app12931.model.history.appointment.AppointmentStaff
import com.google.gson.annotations.SerializedName
import org.joda.time.LocalDateTime

/**
 * A booking of the account. bookingInfoId identifies it in requests (and is the list cursor);
 * bookingId is the number shown to the user. deposit and discount are null when the booking has
 * none.
 */
data class AppointmentModel(
        @SerializedName("bookingInfoId") val bookingInfoId: Int,
        @SerializedName("bookingId") val bookingId: Int,
        @SerializedName("bookingDate") val bookingDate: LocalDateTime,
        @SerializedName("status") var status: AppointmentStatus,
        @SerializedName("isAbleToCancel") var isAbleToCancel: Boolean,
        @SerializedName("appointmentServices") val appointmentServices: List<AppointmentService> = emptyList(),
        @SerializedName("appointmentStaffs") val appointmentStaffs: List<AppointmentStaff>?,
        @SerializedName("deposit") val deposit: AppointmentPrice?,
        @SerializedName("discount") val discount: AppointmentPrice?
)

/**
 * A declined appointment is cancelled and can't be cancelled again.
 */
fun AppointmentModel.setStatusCancelled() {
    status = AppointmentStatus.CANCELED
    isAbleToCancel = false
}

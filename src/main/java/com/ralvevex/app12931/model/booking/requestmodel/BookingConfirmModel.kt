package com.ralvevex.app12931.model.booking.requestmodel

import com.google.gson.annotations.SerializedName
import org.joda.time.LocalDateTime

/**
 * One booked service: null staffId lets the server choose.
 */
data class BookingConfirmModel(
        @SerializedName("serviceId") val serviceId: Int,
        @SerializedName("staffId") val staffId: Int?,
        @SerializedName("time") val time: LocalDateTime
)

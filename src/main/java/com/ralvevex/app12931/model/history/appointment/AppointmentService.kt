package com.ralvevex.app12931.model.history.appointment

import com.google.gson.annotations.SerializedName
import org.joda.time.LocalDateTime

/**
 * A booked service; duration is in minutes.
 */
data class AppointmentService(
        @SerializedName("name") val name: String?,
        @SerializedName("duration") val duration: Int,
        @SerializedName("price") val price: AppointmentPrice,
        @SerializedName("startDate") val startDate: LocalDateTime,
        @SerializedName("endDate") val endDate: LocalDateTime
)

package com.ralvevex.app12931.model.booking.single

import com.ralvevex.app12931.model.booking.Staff
import com.ralvevex.app12931.model.booking.bookingservice.BookingService
import com.google.gson.annotations.SerializedName
import org.joda.time.LocalDateTime

/**
 * A free period of a staff member for the service.
 */
data class Session(
        @SerializedName("staff") val staff: Staff,
        @SerializedName("service") val service: BookingService,
        @SerializedName("startTime") val startTime: LocalDateTime,
        @SerializedName("endTime") val endTime: LocalDateTime
)

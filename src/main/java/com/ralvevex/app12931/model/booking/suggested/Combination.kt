package com.ralvevex.app12931.model.booking.suggested

import com.ralvevex.app12931.model.booking.Staff
import com.ralvevex.app12931.model.booking.bookingservice.BookingService
import com.google.gson.annotations.SerializedName
import org.joda.time.LocalDateTime

/**
 * A start of the main service with the additional services chained after it, in order.
 */
data class Combination(
        @SerializedName("staff") val staff: Staff,
        @SerializedName("service") val service: BookingService,
        @SerializedName("startTime") val startTime: LocalDateTime,
        @SerializedName("combinations") val combinations: List<Combination>
)

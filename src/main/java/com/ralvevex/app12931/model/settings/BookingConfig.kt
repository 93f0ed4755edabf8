package com.ralvevex.app12931.model.settings

import com.google.gson.annotations.SerializedName

/**
 * bookingInterval is the step between bookable start times, in minutes.
 */
data class BookingConfig(
        @SerializedName("bookingInterval") val bookingInterval: Int
)

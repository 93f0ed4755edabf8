package com.ralvevex.app12931.model.booking.suggested

import com.google.gson.annotations.SerializedName

/**
 * Times at which the main service and the picked additional services can be booked in a row
 * (v2/calendar/{id}/suggested).
 */
data class SuggestedCalendar(
        @SerializedName("combinations") val combinations: List<Combination>
)

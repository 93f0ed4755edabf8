package com.ralvevex.app12931.model.booking.single

import com.google.gson.annotations.SerializedName

/**
 * Free periods for a single service (v2/calendar/{id}).
 */
data class DefaultCalendar(
        @SerializedName("sessions") val sessions: List<Session>
)

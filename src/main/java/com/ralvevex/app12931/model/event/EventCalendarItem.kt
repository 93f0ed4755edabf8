package com.ralvevex.app12931.model.event

import com.google.gson.annotations.SerializedName
import org.joda.time.LocalDateTime

/**
 * A day of the events calendar and whether any event takes place on it.
 */
data class EventCalendarItem(
        @SerializedName("day") val day: LocalDateTime,
        @SerializedName("isEventsExists") val isEventsExists: Boolean
)

package com.ralvevex.app12931.model.booking.requestmodel

import com.google.gson.annotations.SerializedName
import org.joda.time.LocalDateTime

/**
 * The time window of a calendar request and the additional services chained after the main one.
 */
data class CalendarRequestModel(
        @SerializedName("startDate") val startDate: LocalDateTime,
        @SerializedName("endDate") val endDate: LocalDateTime,
        @SerializedName("additionalServices") val additionalServices: List<Int>,
        @SerializedName("isGroup") val isGroup: Boolean
)

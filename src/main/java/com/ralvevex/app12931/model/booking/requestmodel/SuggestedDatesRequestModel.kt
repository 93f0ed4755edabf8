/*
 * Gson-serialized request for suggested dates from startDate, with the ids of the additional
 * services chained after the main one and a group flag.
 */
package com.ralvevex.app12931.model.booking.requestmodel

import com.google.gson.annotations.SerializedName
import org.joda.time.LocalDateTime

data class SuggestedDatesRequestModel(
        @SerializedName("additionalServices") val additionalServices: List<Int>,
        @SerializedName("startDate") val startDate: LocalDateTime,
        @SerializedName("isGroup") val isGroup: Boolean
)

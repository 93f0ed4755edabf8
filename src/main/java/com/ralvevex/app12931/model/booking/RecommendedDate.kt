package com.ralvevex.app12931.model.booking

import com.google.gson.annotations.SerializedName
import org.joda.time.LocalDateTime

/**
 * A date the server suggests because it still has free time.
 */
data class RecommendedDate(
        @SerializedName("date") val date: LocalDateTime
)

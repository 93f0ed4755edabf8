package com.ralvevex.app12931.model.about

import com.google.gson.annotations.SerializedName

/**
 * A working period; start and end are epoch millis of which only the time of day counts.
 */
data class TimePeriod(
        @SerializedName("start") val start: Long,
        @SerializedName("end") val end: Long
)

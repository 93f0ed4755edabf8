package com.ralvevex.app12931.model.about

import com.google.gson.annotations.SerializedName

/**
 * Opening hours of one weekday; dayOfWeek runs 0 (Sunday) to 6.
 */
data class DailySchedule(
        @SerializedName("dayOfWeek") val dayOfWeek: Int,
        @SerializedName("workTimes") val workTimes: MutableList<TimePeriod>
)

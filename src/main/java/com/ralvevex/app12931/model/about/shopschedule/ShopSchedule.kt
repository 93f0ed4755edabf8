package com.ralvevex.app12931.model.about.shopschedule

import com.ralvevex.app12931.model.about.DailySchedule

/**
 * The week's opening hours with the shop's offset from GMT in hours.
 */
data class ShopSchedule(
        val timeOffset: Int,
        val dailySchedules: List<DailySchedule>
)

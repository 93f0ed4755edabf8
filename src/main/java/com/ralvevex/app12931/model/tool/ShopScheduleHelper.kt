/*
 * Decides whether a shop schedule is open at the current moment, shifted from GMT by a given
 * number of hours. The stored start and end values are millisecond times whose clock part is kept
 * while their date is replaced by a reference day. An end whose hour is below the start's hour is
 * moved to the next day, so overnight periods work. Yesterday's first period is checked before
 * today's, so time after midnight can still fall inside it.
 */
package com.ralvevex.app12931.model.tool

import com.ralvevex.app12931.Configuration
import com.ralvevex.app12931.model.about.DailySchedule
import com.ralvevex.app12931.model.about.TimePeriod
import com.ralvevex.app12931.model.about.shopschedule.ShopSchedule
import java.util.Calendar

/**
 * Reports whether the shop is open at this moment, using the first work period of today's
 * schedule, or of yesterday's when that period runs past midnight. Any day without a matching
 * entry or without periods counts as closed.
 */
fun ShopSchedule.isOpenNow(offsetInHours: Int): Boolean {
    // Shifting GMT by the offset makes the weekday and date below follow the shop's local clock,
    // not the device's time zone.
    val now = Calendar.getInstance(Configuration.GMT_TIME_ZONE)
    now.add(Calendar.HOUR_OF_DAY, offsetInHours)

    // Calendar.DAY_OF_WEEK runs 1 to 7 with Sunday as 1, so this gives 0 to 6, with Sunday as 0,
    // to match dayOfWeek.
    val todayIndex = now[Calendar.DAY_OF_WEEK] - 1
    // Cloning keeps now unchanged while yesterday is stepped back one day.
    val yesterday = (now.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, -1) }
    // For example, with a 22:00 to 02:00 period and now at 01:00, the period is anchored to
    // yesterday and its end moves to today, so the shop reports open.
    dailySchedules.firstOrNull { it.dayOfWeek == yesterday[Calendar.DAY_OF_WEEK] - 1 }?.workTimes?.firstOrNull()?.let {
        val startCalendar = getStartCalendar(it.start, yesterday)
        // Both comparisons are strict, so the exact start or end instant counts as closed.
        if (now.before(getEndCalendar(it.end, yesterday, startCalendar)) && now.after(startCalendar)) return true
    }
    val todaySchedule: DailySchedule = dailySchedules.firstOrNull { it.dayOfWeek == todayIndex } ?: return false
    todaySchedule.workTimes?.let {
        if (it.isNotEmpty()) {
            val todayWorkTimes: TimePeriod = it.first()
            val startCalendar = getStartCalendar(todayWorkTimes.start, now)
            val endCalendar = getEndCalendar(todayWorkTimes.end, now, startCalendar)
            return now.before(endCalendar) && now.after(startCalendar)
        }
    }
    return false
}

private fun getStartCalendar(taskStartTime: Long, now: Calendar): Calendar {
    val calendarStart = Calendar.getInstance(Configuration.GMT_TIME_ZONE)
    calendarStart.timeInMillis = taskStartTime
    setDateNow(calendarStart, now)
    return calendarStart
}

private fun getEndCalendar(taskEndTime: Long, now: Calendar, startCalendar: Calendar): Calendar {
    val calendarEnd = Calendar.getInstance(Configuration.GMT_TIME_ZONE)
    calendarEnd.timeInMillis = taskEndTime
    setDateNow(calendarEnd, now)

    // Only hours are compared, so 22:00 to 02:00 gives 2 < 22 and the end moves one day forward.
    if (calendarEnd[Calendar.HOUR_OF_DAY] < startCalendar[Calendar.HOUR_OF_DAY]) {
        // task ends tomorrow
        calendarEnd.add(Calendar.DAY_OF_MONTH, 1)
    }
    return calendarEnd
}

private fun setDateNow(calendar: Calendar, now: Calendar) {
    val day = now[Calendar.DAY_OF_MONTH]
    val month = now[Calendar.MONTH]
    val year = now[Calendar.YEAR]
    // Setting only the year, month and day keeps the hour, minute, second and millisecond from the
    // stored time.
    calendar.set(year, month, day)
}

/*
 * Formatting helpers that turn Joda LocalDateTime values and epoch-millis longs into display
 * strings. Most build a fixed pattern through one private formatter. The @JvmName copies give Java
 * callers static methods with distinct names.
 */
package com.ralvevex.app12931.util

import android.content.Context
import android.text.format.DateUtils
import com.ralvevex.app12931.R
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime
import org.joda.time.format.DateTimeFormat
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Patterns use Joda syntax, and month and weekday names follow the default locale; for example,
 * MMM gives a short month name.
 */
private fun LocalDateTime.format(pattern: String): String = toString(DateTimeFormat.forPattern(pattern))

/**
 * The calendar day (at midnight, device time zone) of an epoch-millis moment, so that two moments
 * of the same day give equal dates.
 */
fun getDate(timeMillis: Long): Date = LocalDate(timeMillis).toDate()

fun LocalDateTime.getDefaultDate(): String = format("dd MMM yyyy")

/**
 * JvmName stops this from clashing with the extension of the same name, which also compiles to a
 * static method taking a LocalDateTime.
 */
@JvmName("getDefaultDateOf")
fun getDefaultDate(date: LocalDateTime): String = date.getDefaultDate()

/**
 * Uses Joda's locale-dependent long date style instead of a fixed pattern.
 */
fun getDefaultDateWithDefaultLocale(date: LocalDateTime): String = date.toString(DateTimeFormat.longDate())

fun LocalDateTime.getDotDate(): String = format("dd.MM.yyyy")

@JvmName("getDotDateOf")
fun getDotDate(date: LocalDateTime): String = date.getDotDate()

fun LocalDateTime.getSpaceDate(): String = format("dd MMMM yyyy")

fun LocalDateTime.getSpaceDayMonth(): String = format("dd MMM")

fun LocalDateTime.getDefaultDayMonth(): String = format("dd/MM")

fun getMonthDay(date: LocalDateTime): String = date.format("MMM dd")

fun LocalDateTime.getTimeWeek(): String = format("HH:mm, EEEE")

fun getWeekDate(date: LocalDateTime): String = date.format("EEEE, dd MMM")

fun getBookingComfirmServiceDate(date: LocalDateTime): String = date.format("EEEE, dd MMMM")

/**
 * Only times are shown, so a range that crosses midnight prints as 23:30 - 00:30.
 */
fun getBookingConfirmServiceTime(startDate: LocalDateTime, endDate: LocalDateTime): String =
        "${startDate.format("HH:mm")} - ${endDate.format("HH:mm")}"

/**
 * A duration in minutes as "45 min".
 */
fun getBookingServiceDuration(context: Context, durationMinutes: Int): String =
        "$durationMinutes ${context.getString(R.string.MIN)}"

/**
 * The long is epoch millis, read in the device time zone; 0 in UTC+1 gives 01:00.
 */
fun Long.getDefaultTime(): String = LocalDateTime(this).format("HH:mm")

/**
 * Lets Java call the time formatter by a name distinct from the extension.
 */
@JvmName("getDefaultTimeOf")
fun getDefaultTime(timeMillis: Long): String = timeMillis.getDefaultTime()

/**
 * Null gives an empty string.
 */
fun Long?.getFullSpaceDateTime(): String = this?.let { LocalDateTime(it).format("dd MMM yyyy HH:mm") }.orEmpty()

/**
 * E.g. "5 minutes ago", "yesterday".
 */
fun Long.getRelativeTime(): String =
        DateUtils.getRelativeTimeSpanString(this, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString()

/**
 * Truncates toward zero: 5,399,999 ms, just under 1.5 h, gives 1.
 */
fun msToHours(millis: Long): Long = TimeUnit.MILLISECONDS.toHours(millis)

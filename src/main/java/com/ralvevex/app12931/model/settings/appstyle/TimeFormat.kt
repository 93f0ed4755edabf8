package com.ralvevex.app12931.model.settings.appstyle

import com.google.gson.annotations.SerializedName
import org.joda.time.ReadablePartial
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

/**
 * How times of day are shown: 12-hour ("2:30 PM") or 24-hour ("14:30").
 */
enum class TimeFormat(private val pattern: String) {

    @SerializedName("0")
    TWELVE_HOURS("h:mm a"),

    @SerializedName("1")
    TWENTY_FOUR_HOURS("HH:mm");

    val formatter: DateTimeFormatter
        get() = DateTimeFormat.forPattern(pattern)

    /**
     * Formats the time of day of a LocalTime or a LocalDateTime.
     */
    fun format(time: ReadablePartial): String = formatter.print(time)
}

/*
 * Shows a working period as "start - end" text, printing both millisecond times in UTC with the
 * formatter passed to setTimeFormat.
 */
package com.ralvevex.app12931.recycler.holder.about

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app12931.R
import com.ralvevex.app12931.model.about.TimePeriod

import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

class WorkingHoursViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

    private val workHourView = itemView.findViewById<TextView>(R.id.work_hour)
    private val timeFormatUtc = DateTimeFormat.forPattern("KK:mm a").withZoneUTC()
    /**
     * setTimeFormat must be called before bind, or formatHour throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var timeFormatterExplicit: DateTimeFormatter

    fun bind(timePeriod: TimePeriod) {
        val start = formatHour(timePeriod.start)
        val end = formatHour(timePeriod.end)

        workHourView.text = start + " - " + end
    }

    private fun formatHour(timeMillis: Long): String {
        // withZoneUTC keeps the device time zone out of the printed hour, so the millis are read
        // as UTC clock times.
        return timeFormatterExplicit.withZoneUTC().print(timeMillis)
    }

    fun setTimeFormat(formatter: DateTimeFormatter) {
        timeFormatterExplicit = formatter
    }

}

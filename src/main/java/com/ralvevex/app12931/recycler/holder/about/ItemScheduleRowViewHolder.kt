/*
 * Holds a BaseScheduleRow and gives it one day's schedule and the formatter for its times on each
 * bind.
 */
package com.ralvevex.app12931.recycler.holder.about

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app12931.R
import com.ralvevex.app12931.model.about.DailySchedule
import com.ralvevex.app12931.view.schedule.BaseScheduleRow

import org.joda.time.format.DateTimeFormatter

class ItemScheduleRowViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val scheduleRow = itemView.findViewById<BaseScheduleRow>(R.id.schedule_row)

    /**
     * Runs again for each item when the holder is recycled, so both values are set every time.
     */
    fun bind(dailySchedule: DailySchedule, formatter: DateTimeFormatter) {
        scheduleRow.setDailySchedule(dailySchedule)
        scheduleRow.setTimeFormatter(formatter)
    }
}

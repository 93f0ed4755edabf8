/*
 * Shows one local time in the given format. Unlike the other time holders, it has no selection
 * state and takes a plain time rather than a calendar item.
 */
package com.ralvevex.app12931.recycler.holder.booking.time

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app12931.R
import com.ralvevex.app12931.model.settings.appstyle.TimeFormat
import com.ralvevex.app12931.util.extension.android.view
import org.joda.time.LocalTime

class BlueberryBookingTimeViewHolder(root: View, private val timeFormat: TimeFormat) : RecyclerView.ViewHolder(root) {

    private val timeView: TextView by view(R.id.time)

    fun bind(localTime: LocalTime) {
        this.timeView.text = timeFormat.format(localTime)
    }
}

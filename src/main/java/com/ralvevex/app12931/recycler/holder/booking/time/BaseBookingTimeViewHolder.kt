/*
 * Base for time-slot rows. It shows the slot's first time in the configured format and a selection
 * overlay. Subclasses extend bind and must call through to it.
 */
package com.ralvevex.app12931.recycler.holder.booking.time

import android.view.View
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app12931.R
import com.ralvevex.app12931.model.booking.CalendarItem
import com.ralvevex.app12931.model.settings.appstyle.TimeFormat
import com.ralvevex.app12931.util.extension.android.setVisible

abstract class BaseBookingTimeViewHolder(root: View, private val timeFormat: TimeFormat) : RecyclerView.ViewHolder(root) {

    private val timeView: TextView = root.findViewById(R.id.time)
    private val selectedOverlayView: View = root.findViewById(R.id.selectedOverlay)

    @CallSuper
    open fun bind(baseCalendarItem: CalendarItem, isSelected: Boolean) {
        // Only the first entry of times is shown. An item with no times makes this index lookup
        // throw.
        timeView.text = timeFormat.format(baseCalendarItem.times[0])
        selectedOverlayView.setVisible(isSelected)
    }
}

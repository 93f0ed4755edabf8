/*
 * Base for booking-date list rows: it finds the weekday and date text views and writes the short
 * weekday name, leaving the date text to subclasses.
 */
package com.ralvevex.app12931.recycler.holder.booking.date

import android.view.View
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app12931.R
import com.ralvevex.app12931.util.extension.android.view
import org.joda.time.LocalDateTime

abstract class BaseBookingDateViewHolder(root: View) : RecyclerView.ViewHolder(root) {

    protected val dayOfWeekView: TextView by view(R.id.day_of_week)
    protected val dateView: TextView by view(R.id.date)

    /**
     * Subclasses call super first because it writes the short weekday, which a subclass may then
     * overwrite, as the Violet holder does.
     */
    @CallSuper
    open fun bind(date: LocalDateTime, isSelected: Boolean) {
        dayOfWeekView.text = date.dayOfWeek().asShortText
    }
}

/*
 * Base holder for calendar event rows: bind fills the name and location-address views, and both
 * subclasses here call it first before adding their own styling.
 */
package com.ralvevex.app12931.recycler.holder.event.calendar

import android.view.View
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app12931.R
import com.ralvevex.app12931.model.event.Event

abstract class BaseEventCalendarItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    
    private val nameView = itemView.findViewById<TextView>(R.id.name)
    private val locationView = itemView.findViewById<TextView>(R.id.location_text)

    @CallSuper
    open fun bind(event: Event) {
        nameView.text = event.name
        locationView.text = event.location.address
    }
}

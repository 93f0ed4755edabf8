/*
 * Specialises the selectable booking time adapter with the substance row layout and holder.
 * Binding, click reporting and selection all come from the base class.
 */
package com.ralvevex.app12931.recycler.adapter.booking.time

import android.view.LayoutInflater
import android.view.ViewGroup

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.booking.CalendarItem
import com.ralvevex.app12931.recycler.holder.booking.time.BaseBookingTimeViewHolder
import com.ralvevex.app12931.recycler.holder.booking.time.SubstanceBookingTimeViewHolder

class SubstanceBookingTimeAdapter(menuController: MenuController,
        onBookingTimeClickListener: (CalendarItem, Int) -> Unit)
    : BaseSelectableBookingTimeAdapter(menuController, onBookingTimeClickListener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBookingTimeViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_booking_time_substance, parent, false)
        // The format is read from the app config each time a holder is created rather than once
        // per adapter.
        val timeFormat = menuController.appConfigStorage.timeFormat
        return SubstanceBookingTimeViewHolder(view, timeFormat)
    }

}

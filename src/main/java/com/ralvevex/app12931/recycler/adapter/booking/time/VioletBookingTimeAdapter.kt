/*
 * Specialises the selectable booking time adapter with the violet row layout and holder. After the
 * base bind, it hides the divider lines at the ends of the list, so the dividers sit only between
 * rows.
 */
package com.ralvevex.app12931.recycler.adapter.booking.time

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.booking.CalendarItem
import com.ralvevex.app12931.recycler.holder.booking.time.BaseBookingTimeViewHolder
import com.ralvevex.app12931.recycler.holder.booking.time.VioletBookingTimeViewHolder

class VioletBookingTimeAdapter(menuController: MenuController,
    onBookingTimeClickListener: (CalendarItem, Int) -> Unit)
    : BaseSelectableBookingTimeAdapter(menuController, onBookingTimeClickListener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBookingTimeViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_booking_time_violet, parent, false)
        val timeFormat = menuController.appConfigStorage.timeFormat
        return VioletBookingTimeViewHolder(view, timeFormat)
    }

    /**
     * The base bind runs first, so the item and its highlight are set before the dividers are
     * adjusted.
     */
    override fun onBindViewHolder(holder: BaseBookingTimeViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)

        // The type check also smart-casts the holder so its divider views can be reached.
        if (holder is VioletBookingTimeViewHolder) {
            // With 3 items, row 0 hides its top divider, row 2 hides its bottom one, and row 1
            // shows both. A one-item list hides both. setItems rebinds every row, so the dividers
            // follow changes in size.
            holder.dividerTop.visibility = if (position == 0) View.INVISIBLE else View.VISIBLE
            holder.dividerBottom.visibility = if (position == itemCount - 1) View.INVISIBLE else View.VISIBLE
        }
    }

}

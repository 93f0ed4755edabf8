/*
 * Uses the violet layouts: the any layout for row 0 and the plain staff layout for every other
 * row. This matches the base default.
 */
package com.ralvevex.app12931.recycler.adapter.booking.staff

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController

class VioletBookingStaffAdapter(menuController: MenuController, onBookingStaffItemClickListener: (Int, Int) -> Unit)
    : BaseEssentialBookingStaffAdapter(menuController, onBookingStaffItemClickListener) {

    override fun getItemViewType(position: Int) = when (position) {
        0 -> R.layout.item_booking_staff_any_violet
        else -> R.layout.item_booking_staff_violet
    }
}

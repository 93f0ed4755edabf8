/*
 * Staff list with an extra leading "any staff" row. Row 0 is the any option, and row n shows staff
 * n - 1. getItemViewType returns a layout resource id, which onCreateViewHolder both inflates and
 * maps to a holder class. Subclasses override getItemViewType to pick a colour set. Selection
 * starts on row 0, the any row.
 */
package com.ralvevex.app12931.recycler.adapter.booking.staff

import android.view.LayoutInflater
import android.view.ViewGroup

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.recycler.holder.booking.staff.BaseBookingStaffViewHolder
import com.ralvevex.app12931.recycler.holder.booking.staff.BookingStaffAnyViewHolder
import com.ralvevex.app12931.recycler.holder.booking.staff.BookingStaffDefaultViewHolder

abstract class BaseEssentialBookingStaffAdapter(menuController: MenuController, onBookingStaffItemClickListener: (Int, Int) -> Unit)
    : BaseBookingStaffAdapter(menuController, onBookingStaffItemClickListener) {

    override var lastSelectedPosition: Int = FIRST_SELECTED_POSITION

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBookingStaffViewHolder {
        // The view type is the layout id itself, so it is inflated directly. Any id other than the
        // four listed below throws.
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return when (viewType) {
            R.layout.item_booking_staff_any_blueberry, R.layout.item_booking_staff_any_violet ->
                BookingStaffAnyViewHolder(view, menuController)
            R.layout.item_booking_staff_blueberry, R.layout.item_booking_staff_violet ->
                BookingStaffDefaultViewHolder(view, menuController)
            else -> throw IllegalArgumentException("View type is not supported")
        }
    }

    override fun onBindViewHolder(holder: BaseBookingStaffViewHolder, position: Int) {
        val selectedStaffId: Int
        // Staff rows are shifted by one for the any row. For example, position 3 binds
        // bookingStaffs[2].
        if (position > 0) {
            (holder as BookingStaffDefaultViewHolder).bind(bookingStaffs[position - 1], lastSelectedPosition == position)
            selectedStaffId = bookingStaffs[position - 1].id
        } else {
            holder.bind(lastSelectedPosition == position)
            // The any row reports ANY_SELECTED_POSITION (-1) as its staff id.
            selectedStaffId = ANY_SELECTED_POSITION
        }
        holder.itemView.setOnClickListener {
            // Passes (staff id, adapter position) as captured when the row was bound. The
            // highlight changes only when selectItem is called.
            onBookingStaffItemClickListener.invoke(selectedStaffId, position)
        }
    }

    override fun getItemCount(): Int {
        // Adds one for the leading any row, so an empty staff list still shows one row.
        return bookingStaffs.size + 1
    }

    override fun getItemViewType(position: Int) = when (position) {
        0 -> R.layout.item_booking_staff_any_violet
        else -> R.layout.item_booking_staff_violet
    }
}

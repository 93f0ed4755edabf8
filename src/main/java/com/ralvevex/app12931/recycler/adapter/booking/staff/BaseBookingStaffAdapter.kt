/*
 * Shared base for staff-choice lists. It holds the staff list and the index of the selected row.
 * Subclasses supply the layouts, the binding and the starting value of lastSelectedPosition.
 */
package com.ralvevex.app12931.recycler.adapter.booking.staff

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.booking.Staff
import com.ralvevex.app12931.recycler.holder.booking.staff.BaseBookingStaffViewHolder

abstract class BaseBookingStaffAdapter(protected val menuController: MenuController,
                                       protected val onBookingStaffItemClickListener: (Int, Int) -> Unit)
    : RecyclerView.Adapter<BaseBookingStaffViewHolder>() {

    companion object {
        /**
         * Marks that no row is selected. It is also sent as the staff id for the leading "any"
         * row.
         */
        const val ANY_SELECTED_POSITION = -1
        const val FIRST_SELECTED_POSITION = 0
    }

    protected abstract var lastSelectedPosition: Int
    protected val bookingStaffs = mutableListOf<Staff>()

    fun setBookingStaffs(bookingStaffs: List<Staff>) {
        this.bookingStaffs.clear()
        this.bookingStaffs.addAll(bookingStaffs)
        notifyDataSetChanged()
    }

    /**
     * Redraws both the new row and the previously selected row, so only the new one shows as
     * selected. It then records the new index.
     */
    fun selectItem(position: Int) {
        notifyItemChanged(position)
        notifyItemChanged(lastSelectedPosition)
        lastSelectedPosition = position
    }
}

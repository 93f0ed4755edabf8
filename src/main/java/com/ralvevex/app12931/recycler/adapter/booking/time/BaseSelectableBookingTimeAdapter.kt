/*
 * Holds a list of calendar items for a RecyclerView and tracks one highlighted row, leaving view
 * holder creation to subclasses. Each bind gives the holder its item and whether that row's
 * position equals the selected position. A row click only reports the item and position to the
 * listener. The highlight moves only when selectItem or unSelectAll is called.
 */
package com.ralvevex.app12931.recycler.adapter.booking.time

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.booking.CalendarItem
import com.ralvevex.app12931.recycler.holder.booking.time.BaseBookingTimeViewHolder

abstract class BaseSelectableBookingTimeAdapter(protected val menuController: MenuController,
                                                private val onBookingTimeClickListener: (CalendarItem, Int) -> Unit)
    : RecyclerView.Adapter<BaseBookingTimeViewHolder>() {

    companion object {
        /**
         * -1 never matches a real adapter position, so no row binds as selected.
         */
        private const val NO_SELECTED_POSITION = -1
    }

    private val items: MutableList<CalendarItem> = mutableListOf()
    private var lastSelectedPosition = NO_SELECTED_POSITION

    override fun onBindViewHolder(holder: BaseBookingTimeViewHolder, position: Int) {
        holder.bind(items[position], lastSelectedPosition == position)
        holder.itemView.setOnClickListener {
            // The lambda captures the position given to this bind call.
            onBookingTimeClickListener.invoke(items[position], position)
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * The list is replaced and every row is redrawn, but lastSelectedPosition is left unchanged.
     */
    fun setItems(items: List<CalendarItem>) {
        this.items.apply {
            clear()
            addAll(items)
        }

        notifyDataSetChanged()
    }

    /**
     * The new and the old row are both rebound, so the old row loses its highlight and the new one
     * gains it; selecting 3 after 1 rebinds rows 3 and 1.
     */
    fun selectItem(position: Int) {
        notifyItemChanged(position)
        notifyItemChanged(lastSelectedPosition)
        lastSelectedPosition = position
    }

    fun unSelectAll() {
        notifyItemChanged(lastSelectedPosition)
        lastSelectedPosition = NO_SELECTED_POSITION
    }

}

/*
 * Holds the booking services of a list and which one is marked selected, leaving the row layout
 * and view holder to subclasses. Rows are inflated from itemLayoutRes and handed to
 * createViewHolder, then bound with the service and whether its position is the selected one. Taps
 * only reach the callback; the owner calls selectItem or unSelectAll to move the mark, and
 * setBookingServices clears it.
 */
package com.ralvevex.app12931.recycler.adapter.booking.service

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.booking.bookingservice.BookingService
import com.ralvevex.app12931.recycler.holder.booking.service.BaseBookingServiceViewHolder

/**
 * The services of a booking category; a tap on a row goes to the click callback with its position,
 * and at most one row is shown selected.
 */
abstract class BaseBookingServiceAdapter(protected val menuController: MenuController,
                                         private val onBookingServiceItemClick: (BookingService, Int) -> Unit)
    : RecyclerView.Adapter<BaseBookingServiceViewHolder>() {

    private val bookingServices = mutableListOf<BookingService>()
    private var selectedPosition = RecyclerView.NO_POSITION

    @get:LayoutRes
    protected abstract val itemLayoutRes: Int

    protected abstract fun createViewHolder(root: View): BaseBookingServiceViewHolder

    /**
     * Inflated with the parent's layout params but not attached to it, since RecyclerView attaches
     * rows itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBookingServiceViewHolder =
            createViewHolder(LayoutInflater.from(parent.context).inflate(itemLayoutRes, parent, false))

    override fun onBindViewHolder(holder: BaseBookingServiceViewHolder, position: Int) {
        holder.bind(bookingServices[position], position == selectedPosition)
        holder.itemView.setOnClickListener {
            // The position at tap time, not the bound one; a row without a position, e.g. one
            // being removed, ignores the tap.
            val adapterPosition = holder.adapterPosition
            if (adapterPosition != RecyclerView.NO_POSITION) {
                onBookingServiceItemClick(bookingServices[adapterPosition], adapterPosition)
            }
        }
    }

    override fun getItemCount(): Int = bookingServices.size

    fun setBookingServices(bookingServices: List<BookingService>) {
        this.bookingServices.clear()
        this.bookingServices.addAll(bookingServices)
        selectedPosition = RecyclerView.NO_POSITION
        notifyDataSetChanged()
    }

    fun selectItem(position: Int) {
        val previous = selectedPosition
        selectedPosition = position
        if (previous != RecyclerView.NO_POSITION) notifyItemChanged(previous)
        notifyItemChanged(position)
    }

    fun unSelectAll() {
        val previous = selectedPosition
        selectedPosition = RecyclerView.NO_POSITION
        // Only the previously marked row is redrawn; with nothing selected this does nothing.
        if (previous != RecyclerView.NO_POSITION) notifyItemChanged(previous)
    }
}

/*
 * Displays booking services in the violet confirm-discount row layout and hands each holder the
 * menu controller along with its service. Rows have no click handling and only show data. setData
 * copies the given elements into the adapter's own list, so later changes to the caller's list do
 * not appear until setData is called again, and then every row is redrawn.
 */
package com.ralvevex.app12931.recycler.adapter.booking.confirmdiscount

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.booking.bookingservice.BookingService
import com.ralvevex.app12931.recycler.holder.booking.confirmdiscount.VioletBookingConfirmDiscountViewHolder

class VioletBookingConfirmDiscountAdapter(private val menuController: MenuController)
    : RecyclerView.Adapter<VioletBookingConfirmDiscountViewHolder>() {

    private val bookingServices = mutableListOf<BookingService>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VioletBookingConfirmDiscountViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_booking_confirm_discount_violet, parent, false)
        return VioletBookingConfirmDiscountViewHolder(view, menuController)
    }

    override fun onBindViewHolder(holder: VioletBookingConfirmDiscountViewHolder, position: Int) {
        holder.bind(bookingServices[position])
    }

    override fun getItemCount(): Int = bookingServices.size

    fun setData(bookingServices: List<BookingService>) {
        this.bookingServices.clear()
        this.bookingServices.addAll(bookingServices)

        notifyDataSetChanged()
    }

}

/*
 * Date-strip adapter that uses the violet row layout and reports row taps to the supplied callback
 * with the row's position.
 */
package com.ralvevex.app12931.recycler.adapter.booking.date

import android.view.LayoutInflater
import android.view.ViewGroup

import com.ralvevex.app12931.R
import com.ralvevex.app12931.recycler.holder.booking.date.BaseBookingDateViewHolder
import com.ralvevex.app12931.recycler.holder.booking.date.VioletBookingDateViewHolder

class VioletBookingDateAdapter(private val onBookingDateClickListener: (position: Int) -> Unit)
    : BaseBookingDateAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBookingDateViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_booking_date_violet, parent, false)
        return VioletBookingDateViewHolder(view)
    }

    override fun onBindViewHolder(holder: BaseBookingDateViewHolder, position: Int) {
        // The base binding draws the date and its selection state. The callback receives only the
        // position, so the caller must call selectItem to move the highlight.
        super.onBindViewHolder(holder, position)
        holder.itemView.setOnClickListener { onBookingDateClickListener.invoke(position) }
    }
    
}

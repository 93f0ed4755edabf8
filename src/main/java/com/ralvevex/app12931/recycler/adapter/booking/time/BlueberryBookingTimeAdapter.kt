/*
 * Shows a plain list of LocalTime values, one row per time, with no selection or click handling.
 * Every row is inflated from the blueberry time layout. Each holder gets the same time format, the
 * one passed to the constructor. setTimes swaps in a new list and redraws all rows.
 */
package com.ralvevex.app12931.recycler.adapter.booking.time

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app12931.R
import com.ralvevex.app12931.model.settings.appstyle.TimeFormat
import com.ralvevex.app12931.recycler.holder.booking.time.BlueberryBookingTimeViewHolder

import org.joda.time.LocalTime

class BlueberryBookingTimeAdapter(private val timeFormat: TimeFormat) : RecyclerView.Adapter<BlueberryBookingTimeViewHolder>() {

    /**
     * setTimes copies the entries into this list, so later changes to the caller's list do not
     * reach the adapter.
     */
    private val times: MutableList<LocalTime> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlueberryBookingTimeViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_booking_time_blueberry, parent, false)
        return BlueberryBookingTimeViewHolder(view, timeFormat)
    }

    override fun onBindViewHolder(holder: BlueberryBookingTimeViewHolder, position: Int) {
        holder.bind(times[position])
    }

    override fun getItemCount(): Int = times.size

    /**
     * An empty list leaves the adapter with zero rows.
     */
    fun setTimes(times: List<LocalTime>) {
        this.times.apply {
            clear()
            addAll(times)
        }

        notifyDataSetChanged()
    }

}

/*
 * Base for the date-strip adapters. It holds the dates, binds each row with whether it is the
 * selected one, and tracks that selection, while subclasses supply only the row layout and holder.
 * Selection starts on position 0.
 */
package com.ralvevex.app12931.recycler.adapter.booking.date

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app12931.recycler.holder.booking.date.BaseBookingDateViewHolder

import org.joda.time.LocalDateTime

abstract class BaseBookingDateAdapter : RecyclerView.Adapter<BaseBookingDateViewHolder>() {

    companion object {
        const val FIRST_SELECTED_POSITION = 0
    }

    protected val dates = mutableListOf<LocalDateTime>()

    private var lastSelectedPosition = FIRST_SELECTED_POSITION

    @CallSuper
    override fun onBindViewHolder(holder: BaseBookingDateViewHolder, position: Int) {
        holder.bind(dates[position], lastSelectedPosition == position)
    }

    override fun getItemCount(): Int = dates.size

    fun setDates(dates: List<LocalDateTime>) {
        this.dates.clear()
        this.dates.addAll(dates)
        notifyDataSetChanged()
    }

    fun addDates(dates: List<LocalDateTime>) {
        this.dates.addAll(dates)
        notifyDataSetChanged()
    }

    /**
     * Returns the index of the first date whose day of year equals the argument's, or -1 if none
     * does. The year is not compared, so dates from different years that share a day-of-year value
     * such as 32 match.
     */
    fun getItemPositionByValue(date: LocalDateTime): Int {
        for (i in 0..(dates.size - 1)) {
            if (dates[i].dayOfYear == date.dayOfYear) {
                return i
            }
        }
        return -1
    }

    fun getDateByPosition(position: Int): LocalDateTime = dates[position]

    /**
     * Redraws the new row and the previously selected row, then stores the new position; on the
     * first call the old row redrawn is row 0.
     */
    fun selectItem(position: Int) {
        notifyItemChanged(position)
        notifyItemChanged(lastSelectedPosition)
        lastSelectedPosition = position
    }

}

/*
 * Date row with a selection marker whose date text is the getMonthDay string, written after the
 * base sets the weekday.
 */
package com.ralvevex.app12931.recycler.holder.booking.date

import android.view.View
import com.ralvevex.app12931.util.getMonthDay
import org.joda.time.LocalDateTime

class SubstanceBookingDateViewHolder(root: View) : BaseSelectableBookingDateViewHolder(root) {

    override fun bind(date: LocalDateTime, isSelected: Boolean) {
        super.bind(date, isSelected)
        dateView.text = getMonthDay(date)
    }
}

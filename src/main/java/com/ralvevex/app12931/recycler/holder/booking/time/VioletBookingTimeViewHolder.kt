/*
 * Time-slot row that extends the base time and overlay binding. It also swaps the selector icon
 * between selected and unselected drawables and hides the "book" label on the selected row.
 */
package com.ralvevex.app12931.recycler.holder.booking.time

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ralvevex.app12931.R
import com.ralvevex.app12931.model.booking.CalendarItem
import com.ralvevex.app12931.model.settings.appstyle.TimeFormat
import com.ralvevex.app12931.util.extension.android.setVisible

class VioletBookingTimeViewHolder(root: View, timeFormat: TimeFormat) : BaseBookingTimeViewHolder(root, timeFormat) {

    /**
     * Both dividers are public and are never changed in this holder, so their visibility is left
     * to the code that holds the row.
     */
    val dividerTop: View = root.findViewById(R.id.dividerTop)
    val dividerBottom: View = root.findViewById(R.id.dividerBottom)
    private val selectorView: ImageView = root.findViewById(R.id.selector_view)
    private val bookLabel: TextView = root.findViewById(R.id.label_book)

    override fun bind(baseCalendarItem: CalendarItem, isSelected: Boolean) {
        super.bind(baseCalendarItem, isSelected)
        // The label shows only while the row is not selected, so the selected row shows the
        // selected icon and overlay instead.
        bookLabel.setVisible(isSelected.not())
        selectorView.setImageResource(if (isSelected) R.drawable.ic_payment_method_selected_violet else R.drawable.ic_payment_method_unselected_violet)
    }
}

/*
 * Adds a selection marker to date rows: bind lets the base write the weekday, then shows the
 * selected image only when the row is selected.
 */
package com.ralvevex.app12931.recycler.holder.booking.date

import android.view.View
import android.widget.ImageView
import com.ralvevex.app12931.R
import com.ralvevex.app12931.util.extension.android.setVisible
import com.ralvevex.app12931.util.extension.android.view
import org.joda.time.LocalDateTime

abstract class BaseSelectableBookingDateViewHolder(root: View) : BaseBookingDateViewHolder(root) {

    private val selectedView: ImageView by view(R.id.selected_view)

    override fun bind(date: LocalDateTime, isSelected: Boolean) {
        super.bind(date, isSelected)
        // This runs on every bind, so a recycled holder never keeps an earlier row's marker.
        selectedView.setVisible(isSelected)
    }
}

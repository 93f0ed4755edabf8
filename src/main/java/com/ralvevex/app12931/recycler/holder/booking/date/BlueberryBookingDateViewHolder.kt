/*
 * Renders a date row that shows emphasis through text color instead of a marker. After the base
 * writes the weekday, bind sets the day-of-month number and colors both texts with the menu's
 * brand color or a fixed blue-grey.
 */
package com.ralvevex.app12931.recycler.holder.booking.date

import android.view.View
import androidx.core.content.ContextCompat
import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import org.joda.time.LocalDateTime

class BlueberryBookingDateViewHolder(private val root: View,
                                     private val menuController: MenuController)
                                    : BaseBookingDateViewHolder(root) {

    override fun bind(date: LocalDateTime, isSelected: Boolean) {
        super.bind(date, isSelected)
        dateView.text = date.dayOfMonth.toString()

        // The first date and the selected one are shown in the brand color
        if (adapterPosition == 0 || isSelected) {
            colorifyViews(menuController.brandColor)
        } else {
            colorifyViews(ContextCompat.getColor(root.context, R.color.text_blue_grey_700))
        }
    }

    /**
     * Both texts get one color, so the weekday and the number always match.
     */
    private fun colorifyViews(color: Int) {
        dayOfWeekView.setTextColor(color)
        dateView.setTextColor(color)
    }
}

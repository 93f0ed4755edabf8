/*
 * Binds a booking service row in the Substance style: after the base binding it writes price and
 * duration into one label and shows the card stroke only for the selected item.
 */
package com.ralvevex.app12931.recycler.holder.booking.service

import android.view.View
import android.widget.TextView
import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.booking.bookingservice.BookingService
import com.ralvevex.app12931.util.extension.android.setVisible
import com.ralvevex.app12931.util.extension.android.view

class SubstanceBookingServiceViewHolder(
    root: View,
    menuController: MenuController
) : BaseBookingServiceViewHolder(root, menuController) {

    private val timePriceView: TextView by view(R.id.booking_service_time_price)
    private val stroke: View by view(R.id.card_stroke)

    override fun bind(bookingService: BookingService, isSelected: Boolean) {
        super.bind(bookingService, isSelected)

        timePriceView.text = if(formattedPrice.isNotEmpty()) getPriceDurationString()
        else formattedDuration

        stroke.setVisible(isSelected)
    }

    /**
     * Price first, then a comma and the duration; used only when the formatted price is not empty.
     */
    private fun getPriceDurationString() = "$formattedPrice, $formattedDuration"

}

/*
 * Binds a booking service row in the Violet style, writing the base class's formatted duration and
 * price into two separate labels. An empty price is not dropped here, so the price label simply
 * shows empty text.
 */
package com.ralvevex.app12931.recycler.holder.booking.service

import android.view.View
import android.widget.TextView
import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.booking.bookingservice.BookingService

class VioletBookingServiceViewHolder(
    root: View,
    menuController: MenuController
) : BaseBookingServiceViewHolder(root, menuController) {

    private val durationView = root.findViewById<TextView>(R.id.booking_service_duration)
    private val priceView = root.findViewById<TextView>(R.id.booking_service_price)

    override fun bind(bookingService: BookingService, isSelected: Boolean) {
        super.bind(bookingService, isSelected)

        durationView.text = formattedDuration
        priceView.text = formattedPrice
    }
}

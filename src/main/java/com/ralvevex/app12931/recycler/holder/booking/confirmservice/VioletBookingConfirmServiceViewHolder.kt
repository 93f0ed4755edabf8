/*
 * Violet style confirmation row: after the base class sets the time range, it shows the plain
 * title, a dot-formatted date and a single line joining the duration with the final discounted
 * price; no original price is shown.
 */
package com.ralvevex.app12931.recycler.holder.booking.confirmservice

import android.view.View

import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.booking.bookingservice.BookingService
import com.ralvevex.app12931.model.booking.bookingservice.calculateFinalPrices
import com.ralvevex.app12931.util.getBookingServiceDuration
import com.ralvevex.app12931.util.getBookingServiceFormattedPrice
import com.ralvevex.app12931.util.getDotDate
import com.ralvevex.app12931.util.extension.currentCurrency

import org.joda.time.LocalDateTime

class VioletBookingConfirmServiceViewHolder(root: View, menuController: MenuController)
    : BaseBookingConfirmServiceViewHolder(root, menuController) {

    override fun bind(service: BookingService, startDate: LocalDateTime) {
        super.bind(service, startDate)
        nameView.text = service.title
        dateView.text = getDotDate(startDate)

        val context = root.context
        val duration = getBookingServiceDuration(context, service.duration)
        val formattedPrice = getBookingServiceFormattedPrice(currentCurrency(menuController),
                calculateFinalPrices(service))

        // When the formatted price comes back empty, only the duration is shown, so no dangling
        // slash appears.
        priceView.text = if (formattedPrice.isNotEmpty()) "$duration/$formattedPrice" else duration
    }
}

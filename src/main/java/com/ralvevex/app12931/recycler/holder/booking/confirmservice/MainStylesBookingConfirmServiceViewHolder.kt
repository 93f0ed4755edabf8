/*
 * Shared binding for confirmation rows that show a struck-through original price next to the final
 * price. bind first lets the base class set the time range, then writes the title with the
 * formatted duration, the date, the final price from calculateFinalPrices and the original prices,
 * both formatted for the current currency of the MenuController.
 */
package com.ralvevex.app12931.recycler.holder.booking.confirmservice

import android.graphics.Paint
import android.widget.TextView

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.booking.bookingservice.BookingService
import com.ralvevex.app12931.model.booking.bookingservice.calculateFinalPrices
import com.ralvevex.app12931.model.booking.bookingservice.isDiscounted
import com.ralvevex.app12931.util.getBookingComfirmServiceDate
import com.ralvevex.app12931.util.getBookingServiceDuration
import com.ralvevex.app12931.util.getBookingServiceFormattedPrice
import com.ralvevex.app12931.util.extension.currentCurrency
import com.ralvevex.app12931.util.extension.android.setVisible
import com.ralvevex.app12931.util.extension.android.view

import org.joda.time.LocalDateTime
import android.view.View

abstract class MainStylesBookingConfirmServiceViewHolder(root: View, menuController: MenuController)
    : BaseBookingConfirmServiceViewHolder(root, menuController) {

    private val oldPrice: TextView by view(R.id.old_price)

    init {
        // The strikethrough flag is added once at construction while keeping the other paint
        // flags, so rebinding never needs to reapply it.
        oldPrice.paintFlags = oldPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    }

    override fun bind(service: BookingService, startDate: LocalDateTime) {
        super.bind(service, startDate)
        val context = root.context
        val duration = getBookingServiceDuration(context, service.duration)
        nameView.text = StringBuilder()
                .append(service.title)
                .append(", ")
                .append(duration)

        dateView.text = getBookingComfirmServiceDate(startDate)

        val discountedPrice = calculateFinalPrices(service)
        priceView.text = getBookingServiceFormattedPrice(currentCurrency(menuController), discountedPrice)

        // The old price is hidden unless isDiscounted reports a discount, though its text is
        // filled either way.
        oldPrice.setVisible(isDiscounted(service))
        oldPrice.text = getBookingServiceFormattedPrice(currentCurrency(menuController), service.prices)
    }
}

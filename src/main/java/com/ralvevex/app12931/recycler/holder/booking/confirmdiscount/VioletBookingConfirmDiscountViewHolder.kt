/*
 * Shows a booking service's name and its discount amount in the MenuController's current currency,
 * computed as the listed price minus the price from calculateFinalPrices.
 */
package com.ralvevex.app12931.recycler.holder.booking.confirmdiscount

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.booking.bookingservice.BookingService
import com.ralvevex.app12931.model.booking.bookingservice.calculateFinalPrices
import com.ralvevex.app12931.util.extension.android.view

class VioletBookingConfirmDiscountViewHolder(itemView: View,
                                             private val menuController: MenuController)
    : RecyclerView.ViewHolder(itemView) {

    protected val nameView: TextView by view(R.id.name)
    protected val discountView: TextView by view(R.id.discount)

    fun bind(bookingService: BookingService) {
        nameView.text = bookingService.title

        val currency = menuController.currency

        // first throws NoSuchElementException if no price in either list matches the current
        // currency id.
        val servicePrice = bookingService.prices
                .first({ it.currencyId == currency.id }).value
        val discountedPrice = calculateFinalPrices(bookingService)
                .first({ it.currencyId == currency.id }).value
        // E.g. a listed price of 100 and a final price of 80 give 20, shown as "- " plus the
        // native symbol plus 20.
        val discountValue = servicePrice - discountedPrice

        discountView.text = StringBuilder()
                .append("- ")
                .append(currency.symbolNative)
                .append(discountValue)
    }
}

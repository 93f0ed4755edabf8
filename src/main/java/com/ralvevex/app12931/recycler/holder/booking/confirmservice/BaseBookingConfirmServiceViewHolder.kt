/*
 * Base holder for a booked service on the confirmation list: subclasses fill the name, price and
 * date views, while this class writes the time range. Subclasses override bind and, as CallSuper
 * marks, must call it so the time text is set.
 */
package com.ralvevex.app12931.recycler.holder.booking.confirmservice

import android.view.View
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.booking.bookingservice.BookingService
import com.ralvevex.app12931.util.getBookingConfirmServiceTime
import com.ralvevex.app12931.util.extension.android.view

import org.joda.time.LocalDateTime

abstract class BaseBookingConfirmServiceViewHolder(
        protected val root: View,
        protected val menuController: MenuController)
    : RecyclerView.ViewHolder(root) {

    protected val nameView: TextView by view(R.id.name)
    protected val priceView: TextView by view(R.id.price)
    protected val dateView: TextView by view(R.id.date)
    protected val timeView: TextView by view(R.id.time)

    @CallSuper
    open fun bind(service: BookingService, startDate: LocalDateTime) {
        // The end is the start plus the service duration in minutes, e.g. a 10:00 start with 45
        // gives 10:45.
        val endDate = startDate.plusMinutes(service.duration)
        val time = getBookingConfirmServiceTime(startDate, endDate)
        timeView.text = time
    }
}

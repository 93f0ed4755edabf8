/*
 * Fills one service row of a booking from an AppointmentService: a name-and-duration label, a
 * formatted price, the weekday date, and a time text built from the start and end dates.
 */
package com.ralvevex.app12931.recycler.holder.profile

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app12931.R
import com.ralvevex.app12931.model.history.appointment.AppointmentService
import com.ralvevex.app12931.util.formatPrice
import com.ralvevex.app12931.util.getBookingConfirmServiceTime
import com.ralvevex.app12931.util.getWeekDate

class MyBookingServiceViewHolder(root: View) : RecyclerView.ViewHolder(root) {

    private val serviceNameWithDuration = root.findViewById<TextView>(R.id.service_name_with_duration)
    private val servicePrice = root.findViewById<TextView>(R.id.service_price)
    private val serviceTimeDay = root.findViewById<TextView>(R.id.service_time_day)
    private val serviceTimeHour = root.findViewById<TextView>(R.id.service_time_hour)

    fun bindModel(model: AppointmentService) {
        val minString = serviceNameWithDuration.resources.getString(R.string.MIN)
        // For name "Cut" and duration 45, the label is "Cut, 45" followed directly by the MIN
        // string, with no space before it.
        serviceNameWithDuration.text = "${model.name}, ${model.duration}$minString"
        servicePrice.text = formatPrice(model.price.currency, model.price.value)
        serviceTimeDay.text = getWeekDate(model.startDate)
        // Both dates go to the helper, and its result becomes the hour text.
        serviceTimeHour.text = getBookingConfirmServiceTime(model.startDate, model.endDate)
    }
}

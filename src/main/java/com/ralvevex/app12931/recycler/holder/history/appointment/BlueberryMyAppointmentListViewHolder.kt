/*
 * Appointment row variant that splits the booking date over two views, a day-month text and a
 * time-week text, and passes the status button to the helper's Blueberry setup.
 */
package com.ralvevex.app12931.recycler.holder.history.appointment

import android.view.View
import android.widget.TextView

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.history.appointment.appointmentmodel.AppointmentModel
import com.ralvevex.app12931.recycler.util.AppointmentDeclineHelper
import com.ralvevex.app12931.util.getSpaceDayMonth
import com.ralvevex.app12931.util.getTimeWeek

class BlueberryMyAppointmentListViewHolder(root: View, menuController: MenuController) :
    BaseMyAppointmentListViewHolder(root, menuController) {

    private val appointmentTime: TextView = root.findViewById(R.id.booking_time_tv)

    override fun initContent(model: AppointmentModel, position: Int) {
        // Runs first so the model and position are stored before this holder, whose onClick reads
        // them, goes to the helper.
        super.initContent(model, position)

        dateTv.text = model.bookingDate.getSpaceDayMonth()
        appointmentTime.text = model.bookingDate.getTimeWeek()
        // This holder goes in as the listener argument, so its onClick can post the decline event.
        AppointmentDeclineHelper.initDeclineButtonBlueberry(appointmentBtn, model, this)
    }
}

/*
 * Appointment row variant that shows the booking date in the dot date format and passes the status
 * button to the helper's Substance setup.
 */
package com.ralvevex.app12931.recycler.holder.history.appointment

import android.view.View

import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.history.appointment.appointmentmodel.AppointmentModel
import com.ralvevex.app12931.recycler.util.AppointmentDeclineHelper
import com.ralvevex.app12931.util.getDotDate

class SubstanceMyAppointmentListViewHolder(root: View, menuController: MenuController) :
    BaseMyAppointmentListViewHolder(root, menuController) {

    override fun initContent(model: AppointmentModel, position: Int) {
        super.initContent(model, position)
        dateTv.text = model.bookingDate.getDotDate()
        // Called after super, so the stored model is already current when this holder is handed
        // over as the listener.
        AppointmentDeclineHelper.initDeclineButtonSubstance(appointmentBtn, model, this)
    }
}

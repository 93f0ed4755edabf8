/*
 * Shows one appointment in a list row: the base sets the booking id and keeps the model and its
 * adapter position, while subclasses fill the date and status views. Tapping the row opens the
 * appointment info screen for the model's bookingInfoId through the menu controller's navigation
 * controller. onClick posts a DeclineAppointmentEvent with the same model and position on the
 * default EventBus. Both handlers read the lateinit model, so bind must run first.
 */
package com.ralvevex.app12931.recycler.holder.history.appointment

import android.view.View
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.eventbus.booking.DeclineAppointmentEvent
import com.ralvevex.app12931.model.history.appointment.appointmentmodel.AppointmentModel

import org.greenrobot.eventbus.EventBus

abstract class BaseMyAppointmentListViewHolder(root: View, private val menuController: MenuController) :
    RecyclerView.ViewHolder(root), View.OnClickListener {

    private lateinit var appointment: AppointmentModel
    /**
     * Kept next to the model so the posted event can name the row it came from.
     */
    private var appointmentPosition = 0

    protected val dateTv: TextView = root.findViewById(R.id.booking_date_tv)
    protected val appointmentBtn: TextView = root.findViewById(R.id.appointment_status)
    private val bookingIdTv: TextView = root.findViewById(R.id.booking_id_tv)

    init {
        root.setOnClickListener {
            menuController.navigationController.goAppointmentInfo(appointment.bookingInfoId)
        }
    }

    fun bind(model: AppointmentModel, position: Int) {
        initContent(model, position)
    }

    /**
     * Overrides must call super first, because it stores the model and position that both click
     * handlers read.
     */
    @CallSuper
    protected open fun initContent(model: AppointmentModel, position: Int) {
        this.appointment = model
        appointmentPosition = position

        bookingIdTv.text = model.bookingId.toString()
    }

    override fun onClick(v: View) {
        EventBus.getDefault().post(DeclineAppointmentEvent(appointment, appointmentPosition))
    }
}

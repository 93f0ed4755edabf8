/*
 * Shows appointments in a RecyclerView from an in-memory list that callers replace or extend
 * through updateAppointments and change in place through declineAppointment. View holders come
 * from the menu controller's main template, and each bind passes both the model and its adapter
 * position. Every change to the list is followed by the matching notify call, so the view stays in
 * step with the data.
 */
package com.ralvevex.app12931.recycler.adapter.history

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.history.appointment.appointmentmodel.AppointmentModel
import com.ralvevex.app12931.model.history.appointment.appointmentmodel.setStatusCancelled
import com.ralvevex.app12931.recycler.holder.history.appointment.BaseMyAppointmentListViewHolder

class MyAppointmentListAdapter(private val menuController: MenuController) : RecyclerView.Adapter<BaseMyAppointmentListViewHolder>() {

    private val appointments = ArrayList<AppointmentModel>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseMyAppointmentListViewHolder =
        menuController.mainTemplate.createMyAppointmentListAdapterViewHolder(parent, menuController)

    override fun onBindViewHolder(holder: BaseMyAppointmentListViewHolder, position: Int) = 
        holder.bind(appointments[position], position)

    override fun getItemCount() = appointments.size

    /**
     * Positions outside the list are ignored. Otherwise the model is marked cancelled in place and
     * only its row is redrawn: declining position 2 of 5 refreshes row 2 alone.
     */
    fun declineAppointment(appointmentPosition: Int) {
        val appointmentsSize = appointments.size
        if (appointmentPosition >= 0 && appointmentsSize > appointmentPosition) {
            appointments[appointmentPosition].setStatusCancelled()
            notifyItemChanged(appointmentPosition)
        }
    }

    /**
     * When isPagination is false, the whole list is replaced and redrawn. When it is true, the
     * page is appended and only the new range is announced: 10 existing items plus 5 new ones
     * inserts rows 10 to 14.
     */
    fun updateAppointments(modelList: List<AppointmentModel>, isPagination: Boolean) {
        if (!isPagination) {
            appointments.apply {
                clear()
                addAll(modelList)
            }
            notifyDataSetChanged()
        } else {
            val sizeBeforeUpdate = appointments.size
            appointments.addAll(modelList)
            notifyItemRangeInserted(sizeBeforeUpdate, modelList.size)
        }
    }
}

/*
 * Shows the services booked in one appointment as a scrolling list. The adapter keeps its own list
 * of rows; setModelList replaces that list wholesale and requests a full rebind. Each row is then
 * inflated from the template's layout and filled by the holder from the model at its position.
 */
package com.ralvevex.app12931.recycler.adapter.profile

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.history.appointment.AppointmentService
import com.ralvevex.app12931.recycler.holder.profile.MyBookingServiceViewHolder
import com.ralvevex.app12931.util.extension.android.inflate

class MyBookingServiceAdapter(private val menuController: MenuController) : RecyclerView.Adapter<MyBookingServiceViewHolder>() {

    /**
     * This is the adapter's own list. Later changes to the caller's list do not appear until
     * setModelList is called again.
     */
    private val modelList = ArrayList<AppointmentService>()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MyBookingServiceViewHolder {
        // The layout id is read from the current main template, so the row layout follows the
        // active template. viewType is ignored because every row uses one layout.
        return MyBookingServiceViewHolder(parent.inflate(menuController.mainTemplate.myAppointmentInfoServiceItemLayoutId))
    }

    override fun onBindViewHolder(
        holder: MyBookingServiceViewHolder,
        position: Int
    ) {
        holder.bindModel(modelList[position])
    }

    override fun getItemCount(): Int = modelList.size

    /**
     * Clearing and refilling with notifyDataSetChanged rebinds every row, so an empty input leaves
     * an empty list.
     */
    fun setModelList(modelList: List<AppointmentService>) {
        this.modelList.clear()
        this.modelList.addAll(modelList)
        notifyDataSetChanged()
    }
}

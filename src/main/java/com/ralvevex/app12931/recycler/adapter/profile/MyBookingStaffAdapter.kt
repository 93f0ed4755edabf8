/*
 * Shows the staff assigned to one appointment as a scrolling list, in the same way as the services
 * list. setModelList swaps the whole backing list and rebinds everything. Each row inflated from
 * the template's layout gets the menu controller as well, so the holder can reach template data
 * while binding.
 */
package com.ralvevex.app12931.recycler.adapter.profile

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.history.appointment.AppointmentStaff
import com.ralvevex.app12931.recycler.holder.profile.MyBookingStaffViewHolder
import com.ralvevex.app12931.util.extension.android.inflate

class MyBookingStaffAdapter(private val menuController: MenuController) : RecyclerView.Adapter<MyBookingStaffViewHolder>() {

    private val modelList = ArrayList<AppointmentStaff>()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MyBookingStaffViewHolder {
        // The holder receives menuController along with the view. viewType is unused, so there is
        // one row kind.
        return MyBookingStaffViewHolder(parent.inflate(menuController.mainTemplate.myAppointmentInfoStaffItemLayoutId), menuController)
    }

    override fun onBindViewHolder(
        holder: MyBookingStaffViewHolder,
        position: Int
    ) {
        holder.bindModel(modelList[position])
    }

    override fun getItemCount(): Int = modelList.size

    /**
     * Replaces all rows at once. Fine-grained change notifications are never sent, so rows do not
     * animate on update.
     */
    fun setModelList(modelList: List<AppointmentStaff>) {
        this.modelList.clear()
        this.modelList.addAll(modelList)
        notifyDataSetChanged()
    }
}

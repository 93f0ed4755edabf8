/*
 * Shows a list of additional services, each with a selected flag that a tap toggles. Rows are
 * created through the booking template on menuController, so the adapter itself does not choose a
 * layout. selectedItems and additionalServices are read by the same index. setAdditionalServices
 * and unSelectAll both rebuild the flags as all false, one per service, before a full refresh.
 */
package com.ralvevex.app12931.recycler.adapter.booking.service.additionalservice

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.booking.AdditionalService
import com.ralvevex.app12931.recycler.holder.booking.service.additionalservice.BaseAdditionalServiceViewHolder

class AdditionalServiceAdapter(private val menuController: MenuController,
                               private val onAdditionalServiceItemClickListener: (Int, Boolean) -> Unit)
    : RecyclerView.Adapter<BaseAdditionalServiceViewHolder>() {

    private val additionalServices = mutableListOf<AdditionalService>()
    /**
     * Holds one flag per service at the same index. onBindViewHolder indexes both lists by
     * position, so they must stay the same size.
     */
    private val selectedItems = mutableListOf<Boolean>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseAdditionalServiceViewHolder =
            menuController.bookingTemplate.getAdditionalServiceViewHolder(parent, menuController)

    override fun onBindViewHolder(holder: BaseAdditionalServiceViewHolder, position: Int) {
        holder.bind(additionalServices[position], selectedItems[position])
        holder.itemView.setOnClickListener {
            // The flag is flipped before the callback runs, so the listener gets the new state.
            // For example, tapping an unselected row redraws it and then reports (id, true).
            selectedItems[position] = !selectedItems[position]
            notifyItemChanged(position)
            onAdditionalServiceItemClickListener.invoke(additionalServices[position].id, selectedItems[position])
        }
    }

    override fun getItemCount(): Int = additionalServices.size

    fun setAdditionalServices(additionalServices: List<AdditionalService>) {
        this.additionalServices.clear()
        this.additionalServices.addAll(additionalServices)
        selectedItems.clear()
        additionalServices.forEach {
            selectedItems.add(false)
        }
        notifyDataSetChanged()
    }

    /**
     * Keeps the current services and resets every flag to false.
     */
    fun unSelectAll() {
        selectedItems.clear()
        additionalServices.forEach {
            selectedItems.add(false)
        }
        notifyDataSetChanged()
    }
}

/*
 * Lists delivery providers with exactly one row marked as selected, using holders supplied by the
 * shop template of menuController and the controller's currency. A click redraws the old and the
 * new selected rows, passes the provider to the listener, and then records the new position.
 */
package com.ralvevex.app12931.recycler.adapter.shop.finalize.delivery

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.settings.deliveryprovider.DeliveryProvider
import com.ralvevex.app12931.recycler.holder.shop.finalize.BaseDeliveryProviderViewHolder

class DeliveryProviderRecyclerAdapter(private val menuController: MenuController,
                                      private val onSelectProviderListener: (DeliveryProvider) -> Unit)
    : RecyclerView.Adapter<BaseDeliveryProviderViewHolder>() {

    private val deliveryProviders = ArrayList<DeliveryProvider>()
    /**
     * Starts at 0, so the first provider shows as selected before any click.
     */
    private var lastSelectedPosition = 0

    /**
     * The second parameter is really the view type, and it is not used.
     */
    override fun onCreateViewHolder(parent: ViewGroup, position: Int): BaseDeliveryProviderViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val shopTemplate = menuController.shopTemplate
        return shopTemplate.getDeliveryProviderViewHolder(layoutInflater, parent)
    }

    override fun onBindViewHolder(holder: BaseDeliveryProviderViewHolder, position: Int) {
        holder.bind(deliveryProviders[position],
                menuController.currency,
                lastSelectedPosition == position)
        // The listener captures the position at bind time, and that position indexes
        // deliveryProviders when the row is clicked.
        holder.itemView.setOnClickListener { onItemClicked(position) }
    }

    override fun getItemCount(): Int = deliveryProviders.size

    /**
     * A null list leaves the current providers and the screen unchanged.
     */
    fun addAll(providers: ArrayList<DeliveryProvider>?) {
        if (null != providers) {
            deliveryProviders.clear()
            deliveryProviders.addAll(providers)
            notifyDataSetChanged()
        }
    }

    /**
     * The rebinds requested here run after this method returns, by which time lastSelectedPosition
     * holds the new value. That is why the old row is drawn unselected and the new one selected.
     */
    private fun onItemClicked(position: Int) {
        selectItem(position)
        onSelectProviderListener.invoke(deliveryProviders[position])
        lastSelectedPosition = position
    }

    /**
     * Clicking the row that is already selected sends both notifications to the same position.
     */
    private fun selectItem(position: Int) {
        notifyItemChanged(position)
        notifyItemChanged(lastSelectedPosition)
    }
}

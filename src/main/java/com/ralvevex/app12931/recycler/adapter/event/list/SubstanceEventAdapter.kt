/*
 * Shows every event in the single item_event_substance layout with one holder type.
 * getItemViewType is not overridden, so the viewType argument goes unused. Binding, item clicks
 * and list updates all come from BaseEventAdapter.
 */
package com.ralvevex.app12931.recycler.adapter.event.list

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.recycler.holder.event.list.BaseEventViewHolder
import com.ralvevex.app12931.recycler.holder.event.list.EventSubstanceViewHolder

class SubstanceEventAdapter(
    menuController: MenuController,
    onEventItemClickListener: OnEventItemClickListener,
    onEventShareItemClickListener: OnEventShareItemClickListener,
    onEventAttendItemClickListener: OnEventAttendItemClickListener,
    onEventLocationClickListener: OnEventLocationClickListener
) : BaseEventAdapter(menuController, onEventItemClickListener, onEventShareItemClickListener,
        onEventAttendItemClickListener, onEventLocationClickListener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseEventViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_event_substance, parent, false)
        // The holder receives the menu controller and the share, attend and location listeners.
        // The item click listener stays with the base adapter, which sets it on the row when
        // binding.
        return EventSubstanceViewHolder(itemView, menuController, onEventShareItemClickListener,
                onEventAttendItemClickListener, onEventLocationClickListener)
    }


}

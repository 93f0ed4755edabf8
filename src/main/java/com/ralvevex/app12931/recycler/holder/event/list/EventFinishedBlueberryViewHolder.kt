/*
 * Binds a row for a finished event in the event list. On top of the base holder's binding, it
 * fills in the description, the formatted start date and the location address. It then wires the
 * share and location containers to the adapter's listeners. Each click handler captures the event
 * passed to initListeners, so it acts on the event from the latest call.
 */
package com.ralvevex.app12931.recycler.holder.event.list

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.CallSuper

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.event.Event
import com.ralvevex.app12931.recycler.adapter.event.list.BaseEventAdapter
import com.ralvevex.app12931.util.getDefaultDate
import com.ralvevex.app12931.util.preventMultipleClick

import timber.log.Timber

open class EventFinishedBlueberryViewHolder(itemView: View,
                                            menuController: MenuController,
                                            onEventShareItemClickListener: BaseEventAdapter.OnEventShareItemClickListener,
                                            onEventLocationClickListener: BaseEventAdapter.OnEventLocationClickListener) : BaseEventViewHolder(itemView,
        menuController, onEventShareItemClickListener, onEventLocationClickListener) {

    private val descriptionView = itemView.findViewById<TextView>(R.id.description)
    private val dateView = itemView.findViewById<TextView>(R.id.date)
    private val shareContainer = itemView.findViewById<LinearLayout>(R.id.container_share)
    private val locationContainer = itemView.findViewById<LinearLayout>(R.id.container_location)

    /**
     * Subclasses that override this must call it, so these three text fields are always filled.
     */
    @CallSuper
    override fun bind(event: Event) {
        // The base holder binds first, and the fields below are then written on top of its state.
        super.bind(event)
        descriptionView.text = event.description
        dateView.text = event.startDate.getDefaultDate()
        // locationView is inherited from BaseEventViewHolder; this row shows only the address in
        // it.
        locationView.text = event.location.address
    }

    override fun initListeners(event: Event) {
        super.initListeners(event)
        shareContainer.setOnClickListener {
            Timber.d("onShareClicked")
            // preventMultipleClick runs on the clicked container before the listener is notified.
            it.preventMultipleClick()
            onEventShareItemClickListener.onEventShareItemClick(event)
        }
        locationContainer.setOnClickListener {
            Timber.d("onLocationClicked")
            it.preventMultipleClick()
            onEventLocationClickListener.onEventLocationClick(event)
        }
    }
}

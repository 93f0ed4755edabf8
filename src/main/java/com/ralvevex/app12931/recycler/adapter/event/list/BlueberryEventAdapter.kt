/*
 * Shows each event in one of two row layouts, chosen per position by comparing the event's end
 * with the current time. getItemViewType returns a layout id, and onCreateViewHolder inflates that
 * id directly and builds the matching holder. Any new view type must therefore be a real layout
 * id, and both methods must agree on it. Because the choice uses the current time, an event can
 * switch layouts between binds.
 */
package com.ralvevex.app12931.recycler.adapter.event.list

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.recycler.holder.event.list.EventDefaultBlueberryViewHolder
import com.ralvevex.app12931.recycler.holder.event.list.EventFinishedBlueberryViewHolder
import org.joda.time.LocalDateTime

class BlueberryEventAdapter(
    menuController: MenuController,
    onEventItemClickListener: OnEventItemClickListener,
    onEventShareItemClickListener: OnEventShareItemClickListener,
    onEventAttendItemClickListener: OnEventAttendItemClickListener,
    onEventLocationClickListener: OnEventLocationClickListener
) : BaseEventAdapter(menuController, onEventItemClickListener, onEventShareItemClickListener,
        onEventAttendItemClickListener, onEventLocationClickListener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventFinishedBlueberryViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(viewType, parent, false)

        val viewHolder: EventFinishedBlueberryViewHolder
        // Only the finished layout gets a holder without the attend listener; any other id falls
        // through to the default holder.
        if (viewType == R.layout.item_event_finished_blueberry) {
            viewHolder = EventFinishedBlueberryViewHolder(itemView, menuController,
                    onEventShareItemClickListener, onEventLocationClickListener)
        } else {
            // This assignment compiles only because EventDefaultBlueberryViewHolder is a subtype
            // of the declared EventFinishedBlueberryViewHolder.
            viewHolder = EventDefaultBlueberryViewHolder(itemView, menuController,
                    onEventShareItemClickListener, onEventAttendItemClickListener,
                    onEventLocationClickListener)
        }
        return viewHolder
    }

    // The view type is the layout id; events without an end date count as finished one day after they start.
    override fun getItemViewType(position: Int): Int {
        val eventEndTime = events[position].endDate
        val isEventFinished = if (eventEndTime != null) {
            eventEndTime.isBefore(LocalDateTime.now())
        } else {
            // For example, an event starting at 20:00 on the 10th with no end date counts as
            // finished after 20:00 on the 11th.
            events[position].startDate.plusDays(1).isBefore(LocalDateTime.now())
        }
        return if (isEventFinished) R.layout.item_event_finished_blueberry else R.layout.item_event_default_blueberry
    }
}

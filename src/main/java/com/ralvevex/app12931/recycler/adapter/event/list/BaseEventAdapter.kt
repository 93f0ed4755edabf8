/*
 * Keeps a mutable list of events for a RecyclerView and binds each row through a
 * BaseEventViewHolder, while subclasses decide which holder and layout to create. Callers replace
 * the whole list with setEvents, append to it with addEvents, or toggle one event's subscription
 * flags with updateEvent. Each change ends with a notify call so that the RecyclerView rebinds the
 * affected rows. Subclasses pass the menu controller and the share, attend and location listeners
 * on to their holders, while the row click listener is attached here.
 */
package com.ralvevex.app12931.recycler.adapter.event.list

import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.event.Event
import com.ralvevex.app12931.recycler.holder.event.list.BaseEventViewHolder
import timber.log.Timber

abstract class BaseEventAdapter(
    protected val menuController: MenuController,
    protected val onEventItemClickListener: OnEventItemClickListener,
    protected val onEventShareItemClickListener: OnEventShareItemClickListener,
    protected val onEventAttendItemClickListener: OnEventAttendItemClickListener,
    protected val onEventLocationClickListener: OnEventLocationClickListener
) : RecyclerView.Adapter<BaseEventViewHolder>() {

    /**
     * Owned by the adapter: setEvents and addEvents copy the given elements into this list, so
     * later changes to the caller's list do not show here.
     */
    protected val events: MutableList<Event> = ArrayList()

    override fun onBindViewHolder(holder: BaseEventViewHolder, position: Int) {
        holder.bind(events[position])
        // The whole row reports a click with the event at the position it was bound for.
        holder.itemView.setOnClickListener {
            Timber.d("onEventItemClicked")
            onEventItemClickListener.onEventItemClick(events[position])
        }
    }

    override fun getItemCount(): Int {
        return events.size
    }

    fun setEvents(events: List<Event>) {
        this.events.clear()
        this.events.addAll(events)
        notifyDataSetChanged()
    }

    fun addEvents(events: List<Event>) {
        this.events.addAll(events)
        notifyDataSetChanged()
    }

    // Flips the subscription state of the event with the given id; throws if no such event is listed.
    fun updateEvent(eventId: Long) {
        val event = events.first { it.id == eventId }
        val index = events.indexOf(event)
        // The event is swapped for a copy rather than changed in place, and both flags are
        // inverted together, so true/false becomes false/true.
        events[index] = event.copy(canSubscribe = !event.canSubscribe, isSubscribed = !event.isSubscribed)
        notifyItemChanged(index)
    }

    interface OnEventItemClickListener {
        fun onEventItemClick(event: Event)
    }

    interface OnEventShareItemClickListener {
        fun onEventShareItemClick(event: Event)
    }

    interface OnEventAttendItemClickListener {
        fun onEventAttendItemClick(eventId: Long, isSubscribe: Boolean)
    }

    interface OnEventLocationClickListener {
        fun onEventLocationClick(event: Event)
    }

    companion object {
        private val TAG = BaseEventAdapter::class.java.simpleName
    }
}

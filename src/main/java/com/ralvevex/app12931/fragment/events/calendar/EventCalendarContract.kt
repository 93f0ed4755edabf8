/*
 * Defines the two roles for the event calendar screen. The View receives loaded events, calendar
 * items or an error whose id and message may each be null. The Presenter exposes three loads, each
 * keyed by a time in milliseconds.
 */
package com.ralvevex.app12931.fragment.events.calendar

import com.ralvevex.app12931.base.fragment.BasePresenter
import com.ralvevex.app12931.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app12931.model.event.Event
import com.ralvevex.app12931.model.event.EventCalendarItem
import com.ralvevex.app12931.recycler.adapter.event.calendar.EventCalendarRecyclerAdapter

interface  EventCalendarContract {
    interface View : EventCalendarRecyclerAdapter.OnCalendarEventItemClickListener, OnDrawerOptionEnabled {
        fun onLoadEventsSuccess(events: List<Event>)
        fun onLoadEventsCalendarSuccess(eventsCalendar: List<EventCalendarItem>)
        fun onLoadEventsError(errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {
        abstract fun loadEventsFullCalendar(timeInMillis: Long)

        abstract fun loadEventsCalendar(timeInMillis: Long)

        abstract fun loadEventsByDate(timeInMillis: Long)
    }
}

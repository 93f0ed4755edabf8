/*
 * Loads calendar data from the EventRepository taken from menuController and forwards the results
 * to the view, running each request in the presenter's coroutineContext. Calendar items are
 * filtered to those where isEventsExists holds, so the view receives only days that have events.
 * Event lists by date pass through unfiltered. Failures go to onLoadEventsError.
 */
package com.ralvevex.app12931.fragment.events.calendar

import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.component.network.repository.EventRepository
import com.ralvevex.app12931.model.event.EventCalendarItem
import com.ralvevex.app12931.util.extension.zip

internal class EventCalendarPresenter(private val view: EventCalendarContract.View, menuController: MenuController) : EventCalendarContract.Presenter() {

    private val eventRepository: EventRepository = menuController.eventRepository

    override fun loadEventsFullCalendar(timeInMillis: Long) {
        // Both requests use the same timeInMillis, and their results arrive together as a pair.
        // The calendar items are delivered to the view before the event list.
        zip(coroutineContext,
                eventRepository.getEventsCalendar(timeInMillis),
                eventRepository.getEventByDate(timeInMillis),
                { response ->
                    view.onLoadEventsCalendarSuccess(response.first.filter(EventCalendarItem::isEventsExists))
                    view.onLoadEventsSuccess(response.second)
                },
                view::onLoadEventsError)
    }

    override fun loadEventsCalendar(timeInMillis: Long) {
        eventRepository.getEventsCalendar(timeInMillis, coroutineContext,
                onSuccess = { view.onLoadEventsCalendarSuccess(it.filter(EventCalendarItem::isEventsExists)) },
                onFailed = view::onLoadEventsError)
    }

    override fun loadEventsByDate(timeInMillis: Long) {
        eventRepository.getEventByDate(timeInMillis, coroutineContext,
                onSuccess = view::onLoadEventsSuccess,
                onFailed = view::onLoadEventsError)
    }
}

/*
 * Connects event screens to EventApi for listing events, event details, subscribing and
 * unsubscribing, and events by date or per calendar. Calls that return data go through runAsync,
 * and the subscribe pair goes through runWithoutResultAsync, each with the caller's context,
 * callbacks and the shared tokenErrorHandler. The by-date and calendar lookups also come as
 * expression-bodied overloads returning the raw Deferred, which leave awaiting and failure
 * handling to the caller.
 */
package com.ralvevex.app12931.component.network.repository

import com.ralvevex.app12931.component.network.TokenErrorHandler
import com.ralvevex.app12931.component.network.api.EventApi
import com.ralvevex.app12931.model.event.Event
import com.ralvevex.app12931.model.event.EventCalendarItem
import com.ralvevex.app12931.model.event.EventsResponseModel
import com.ralvevex.app12931.util.extension.runAsync
import com.ralvevex.app12931.util.extension.runWithoutResultAsync
import kotlinx.coroutines.Deferred
import kotlin.coroutines.CoroutineContext

class EventRepository(private val eventApi: EventApi,
                      private val tokenErrorHandler: TokenErrorHandler) {

    fun getEvents(eventId: Long?,
                  coroutineContext: CoroutineContext,
                  onSuccess: (EventsResponseModel) -> Unit,
                  onFailed: (Int, String) -> Unit) {
        // eventId is nullable and passed on unchanged, so a null lets the api choose which events
        // come back.
        runAsync(eventApi.getEvents(eventId), coroutineContext, onSuccess, onFailed,
                tokenErrorHandler)
    }

    fun subscribeEvent(eventId: Long,
                       coroutineContext: CoroutineContext,
                       onSuccess: () -> Unit,
                       onFailed: (Int, String) -> Unit) {
        // Subscribe and unsubscribe report only completion and change no local state, so any
        // subscription flag shown to the user must be updated by the caller.
        runWithoutResultAsync(eventApi.subscribeEvent(eventId),
                coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun unSubscribeEvent(eventId: Long,
                         coroutineContext: CoroutineContext,
                         onSuccess: () -> Unit,
                         onFailed: (Int, String) -> Unit) {
        runWithoutResultAsync(eventApi.unSubscribeEvent(eventId),
                coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun getEventDetails(eventId: Long,
                        coroutineContext: CoroutineContext,
                        onSuccess: (Event) -> Unit,
                        onFailed: (Int, String) -> Unit) {
        runAsync(eventApi.getEventDetails(eventId),
                coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * Both by-date overloads pass timeInMillis straight to the api without rounding it to a day,
     * so the caller chooses the exact instant sent.
     */
    fun getEventByDate(timeInMillis: Long): Deferred<List<Event>> =
            eventApi.getEventsByDate(timeInMillis)

    fun getEventByDate(timeInMillis: Long,
                        coroutineContext: CoroutineContext,
                        onSuccess: (List<Event>) -> Unit,
                        onFailed: (Int, String) -> Unit) {
        runAsync(eventApi.getEventsByDate(timeInMillis),
                coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun getEventsCalendar(timeInMillis: Long): Deferred<List<EventCalendarItem>> =
            eventApi.getEventsCalendar(timeInMillis)

    /**
     * Callback form of getEventsCalendar; tokenErrorHandler is involved only here, not in the
     * Deferred form above.
     */
    fun getEventsCalendar(timeInMillis: Long,
                           coroutineContext: CoroutineContext,
                           onSuccess: (List<EventCalendarItem>) -> Unit,
                           onFailed: (Int, String) -> Unit) {
        runAsync(eventApi.getEventsCalendar(timeInMillis),
                coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }
}

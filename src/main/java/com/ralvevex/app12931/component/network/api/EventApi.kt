/*
 * Declares the Retrofit calls for events: details, listing, calendar views for a timestamp, and
 * subscribing or unsubscribing.
 */
package com.ralvevex.app12931.component.network.api

import com.ralvevex.app12931.model.event.Event
import com.ralvevex.app12931.model.event.EventCalendarItem
import com.ralvevex.app12931.model.event.EventsResponseModel

import kotlinx.coroutines.Deferred

import okhttp3.ResponseBody

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface EventApi {

    @GET("AppEvent/{eventId}")
    fun getEventDetails(@Path("eventId") eventId: Long): Deferred<Event>

    @GET("AppEvent")
    fun getEvents(@Query("appEventId") eventId: Long?): Deferred<EventsResponseModel>

    /**
     * The Long timestamp in milliseconds is sent in dateStamp as a plain decimal number.
     */
    @GET("AppEvent/ByMonthDay")
    fun getEventsCalendar(@Query("dateStamp") milliseconds: Long): Deferred<List<EventCalendarItem>>

    @GET("AppEvent/ByDate")
    fun getEventsByDate(@Query("dateStamp") milliseconds: Long): Deferred<List<Event>>

    /**
     * Subscribing and unsubscribing use GET, so the event id in the path is the only input.
     */
    @GET("AppEvent/{eventId}/Subscribe")
    fun subscribeEvent(@Path("eventId") eventId: Long): Deferred<ResponseBody>

    @GET("AppEvent/{eventId}/Unsubscribe")
    fun unSubscribeEvent(@Path("eventId") eventId: Long): Deferred<ResponseBody>
}

/*
 * Drives the events list by fetching pages from the event repository, tracking a paging cursor and
 * load state, and reporting results back to the view. loadEvents and loadMoreEvents differ only in
 * the cursor they pass and the view callback they call, and findLastItemId updates the shared
 * state after every successful page. The view should check shouldLoadMore before calling
 * loadMoreEvents so that overlapping requests and requests past the end are avoided. Attend
 * toggling and sharing are separate paths, and onPause cancels any share still pending.
 */
package com.ralvevex.app12931.fragment.events.list

import androidx.fragment.app.Fragment

import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.event.Event
import com.ralvevex.app12931.model.event.EventsResponseModel
import com.ralvevex.app12931.model.settings.NavigationItem
import com.ralvevex.app12931.model.tool.ShareMessageBuilder
import com.ralvevex.app12931.util.ShareHelper

import timber.log.Timber

class EventsPresenter(private val view: EventsContract.View, private val menuController: MenuController) : EventsContract.Presenter() {

    /**
     * Id of the last event received, sent as the cursor for the next page; it stays null until a
     * non-empty page arrives.
     */
    private var lastEventId: Long? = null

    private var shareHelper: ShareHelper? = null

    private var isLoading: Boolean = false
        set(value) {
            field = value
        }

    private var isLast = false

    private val eventRepository = menuController.eventRepository

    override fun serverTitle(): String = menuController.menuConfigStorage.findNavigationItemTitleByType(NavigationItem.MenuType.EVENTS)

    override fun loadEvents() {
        Timber.d("loadEvents")
        isLoading = true
        // A null cursor requests the first page; isLoading is cleared in findLastItemId on success
        // or in onFailed on failure.
        eventRepository.getEvents(null, coroutineContext = coroutineContext,
            onSuccess = { eventsResponseModel: EventsResponseModel ->
                findLastItemId(eventsResponseModel)
                view.onGetEventsSuccess(eventsResponseModel)
            },
            onFailed = { id: Int?, msg: String? ->
                isLoading = false
                view.onRequestError(id, msg)
            }
        )
    }

    override fun loadMoreEvents() {
        Timber.d("loadMoreEvents")
        isLoading = true
        eventRepository.getEvents(lastEventId, coroutineContext = coroutineContext,
            onSuccess = { eventsResponseModel: EventsResponseModel ->
                findLastItemId(eventsResponseModel)
                view.onLoadMoreEventsSuccess(eventsResponseModel)
            },
            onFailed = { id: Int?, msg: String? ->
                isLoading = false
                view.onRequestError(id, msg)
            }
        )
    }

    private fun findLastItemId(eventsResponseModel: EventsResponseModel) {
        isLoading = false
        isLast = eventsResponseModel.isLast
        eventsResponseModel.data.let {
            if (it.isNotEmpty()) {
                // An empty page leaves the previous cursor in place; a page with ids 10, 11 and 12
                // sets lastEventId to 12 for the next request.
                lastEventId = it[it.size - 1].id
            }
        }
    }

    override fun shouldLoadMore(): Boolean {
        // False while a request is in flight, for example between loadMoreEvents and its callback,
        // and false for good once a response has reported isLast.
        return !isLast && !isLoading
    }

    private fun subscribeEvent(eventId: Long) {
        eventRepository.subscribeEvent(eventId,
            coroutineContext = coroutineContext,
            onSuccess = { view.updateEvent(eventId) },
            onFailed = view::onRequestError
        )
    }

    private fun unSubscribeEvent(eventId: Long) {
        eventRepository.unSubscribeEvent(eventId,
            coroutineContext = coroutineContext,
            onSuccess = { view.updateEvent(eventId) },
            onFailed = view::onRequestError
        )
    }

    override fun onEventAttendClicked(eventId: Long, isSubscribe: Boolean) {
        if (isSubscribe) {
            subscribeEvent(eventId)
        } else {
            unSubscribeEvent(eventId)
        }
    }

    override fun onPause() {
        shareHelper?.attemptCancelTask()
    }

    override fun shareEvent(fragment: Fragment, event: Event) {
        Timber.d("shareEvent")
        // fragment.context!! throws if the fragment is not attached.
        val shareMessage = ShareMessageBuilder.createShareEventMessage(fragment.context!!, menuController.appConfigStorage.appSettings.shareConfig, event)
        // Replaces any earlier helper, so onPause cancels only the most recent share.
        shareHelper = ShareHelper(fragment,
            shareText = shareMessage,
            attachment = null,
            requestManager = null,
            appBrand = menuController.appConfigStorage.appBrand
        )
        shareHelper!!.share()
    }
}

/*
 * Presenter for one event's detail screen. It loads the event through the menu controller's event
 * repository, keeps the last loaded copy and reports results to the view. Attend toggling reads
 * that stored copy, so it works only after a load has succeeded. Sharing builds a message from the
 * app's share settings and keeps the helper, so a pause can cancel its pending task.
 */
package com.ralvevex.app12931.fragment.events.details

import androidx.fragment.app.Fragment

import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.event.Event
import com.ralvevex.app12931.model.settings.NavigationItem
import com.ralvevex.app12931.model.tool.ShareMessageBuilder
import com.ralvevex.app12931.util.ShareHelper

import timber.log.Timber

class EventDetailsPresenter(private val view: EventDetailsContract.View, private val menuController: MenuController) : EventDetailsContract.Presenter() {

    private val eventRepository = menuController.eventRepository
    private var shareHelper: ShareHelper? = null
    /**
     * Set only by a successful load and replaced after each attend toggle. It is null until then,
     * so an attend click before loading does nothing.
     */
    private var event: Event? = null

    override fun serverTitle(): String? = menuController.menuConfigStorage.findNavigationItemTitleByType(NavigationItem.MenuType.EVENTS)

    override fun loadEventDetails(eventId: Long) {
        Timber.d("loadEventDetails, eventId = $eventId")
        eventRepository.getEventDetails(eventId, coroutineContext,
            onSuccess = {
                event = it
                view.onLoadEventSuccess(it)
            },
            onFailed = view::onRequestError
        )
    }

    /** Attends or leaves the loaded event, whichever it is not yet. */
    override fun onEventAttendClicked() {
        val current = event ?: return
        // Runs after the server call succeeds and flips both flags, so the next click takes the
        // opposite branch. The view callback is chosen from the state before the click:
        // isSubscribed true leads to onUnSubscribeSuccess.
        val onDone = {
            event = current.copy(canSubscribe = !current.canSubscribe, isSubscribed = !current.isSubscribed)
            if (current.isSubscribed) view.onUnSubscribeSuccess() else view.onSubscribeSuccess()
        }
        if (current.isSubscribed) {
            eventRepository.unSubscribeEvent(current.id, coroutineContext, onDone, view::onRequestError)
        } else {
            eventRepository.subscribeEvent(current.id, coroutineContext, onDone, view::onRequestError)
        }
    }

    override fun onPause() {
        // Null if nothing has been shared yet, so pausing then does nothing.
        shareHelper?.attemptCancelTask()
    }

    override fun shareEvent(fragment: Fragment, event: Event) {
        Timber.d("shareEvent")
        val shareMessage = ShareMessageBuilder.createShareEventMessage(fragment.context!!, menuController.appConfigStorage.appSettings.shareConfig, event)
        // Replaces any earlier helper, so only the latest one is cancelled on pause.
        shareHelper = ShareHelper(fragment, shareMessage, null, menuController.fileRepository,
            menuController.appConfigStorage.appBrand)
        shareHelper!!.share()
    }
}

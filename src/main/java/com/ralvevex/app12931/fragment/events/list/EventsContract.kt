/*
 * Defines what the events list screen and its presenter expect of each other. The View side is
 * also the swipe-refresh listener, the four adapter click listeners and the drawer option hook, so
 * one object receives list results, errors and every gesture on an event row. The Presenter side
 * extends BasePresenter with loading, paging, attend toggling, sharing and pause handling.
 */
package com.ralvevex.app12931.fragment.events.list

import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app12931.base.fragment.BasePresenter
import com.ralvevex.app12931.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app12931.model.event.Event
import com.ralvevex.app12931.model.event.EventsResponseModel
import com.ralvevex.app12931.recycler.adapter.event.list.BaseEventAdapter

interface EventsContract {

    interface View : SwipeRefreshLayout.OnRefreshListener, BaseEventAdapter.OnEventItemClickListener, BaseEventAdapter.OnEventShareItemClickListener, BaseEventAdapter.OnEventAttendItemClickListener, BaseEventAdapter.OnEventLocationClickListener, OnDrawerOptionEnabled {

        fun onGetEventsSuccess(eventsResponseModel: EventsResponseModel)

        fun updateEvent(eventId: Long)

        fun onLoadMoreEventsSuccess(eventsResponseModel: EventsResponseModel)

        /**
         * Both values may be null; EventsPresenter passes on whatever the repository's failure
         * callback reports.
         */
        fun onRequestError(errorId: Int?, errorMsg: String?)

    }

    abstract class Presenter : BasePresenter() {

        abstract fun onEventAttendClicked(eventId: Long, isSubscribe: Boolean)

        abstract fun loadEvents()

        abstract fun loadMoreEvents()

        abstract fun shouldLoadMore(): Boolean

        abstract fun shareEvent(fragment: Fragment, event: Event)

        abstract fun onPause()

        abstract fun serverTitle(): String?

    }

}

/*
 * MVP contract for event details. The View receives the presenter's load and attend-toggle results
 * and also acts as a pull-to-refresh listener. The Presenter is an abstract BasePresenter that
 * implementations extend.
 */
package com.ralvevex.app12931.fragment.events.details

import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app12931.base.fragment.BasePresenter
import com.ralvevex.app12931.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app12931.model.event.Event

interface EventDetailsContract {

    interface View : SwipeRefreshLayout.OnRefreshListener, OnDrawerOptionEnabled {

        fun onLoadEventSuccess(event: Event)

        fun onSubscribeSuccess()

        fun onUnSubscribeSuccess()

        /**
         * Either argument may be null, so implementations must handle a missing id or message.
         */
        fun onRequestError(errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {

        abstract fun loadEventDetails(eventId: Long)

        abstract fun onEventAttendClicked()

        abstract fun onPause()

        abstract fun serverTitle(): String?

        abstract fun shareEvent(fragment: Fragment, event: Event)
    }
}

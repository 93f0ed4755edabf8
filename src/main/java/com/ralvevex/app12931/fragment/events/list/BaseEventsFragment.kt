/*
 * Base for event list screens. Subclasses supply the layout, the row adapter and how the title is
 * shown; this class wires up the presenter, the list, pull to refresh and bottom-scroll paging.
 * The host activity must be a MenuController; it is captured in onAttach and later handed to the
 * presenter and the adapter. Row actions go to the presenter or the navigation controller.
 * Presenter results come back through the View callbacks, which fill or extend the adapter and
 * stop the refresh spinner.
 */
package com.ralvevex.app12931.fragment.events.list

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.maps.MapActivity
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.base.fragment.BaseFragment
import com.ralvevex.app12931.base.fragment.BasePresenter
import com.ralvevex.app12931.model.event.Event
import com.ralvevex.app12931.model.event.EventsResponseModel
import com.ralvevex.app12931.recycler.RecyclerBottomScrolledListener
import com.ralvevex.app12931.recycler.adapter.event.list.BaseEventAdapter
import com.ralvevex.app12931.util.extension.android.view
import com.ralvevex.app12931.util.toast.showErrorToast

import timber.log.Timber

/**
 * The list of upcoming events: pull to refresh, more pages on reaching the bottom, attend / share /
 * location actions on each row.
 */
abstract class BaseEventsFragment : BaseFragment(), EventsContract.View, RecyclerBottomScrolledListener.BottomScrolledListener {

    companion object {
        @JvmStatic
        val TAG: String = BaseEventsFragment::class.java.simpleName
    }

    protected val toolbar: Toolbar by view(R.id.toolbar)
    protected val recyclerView: RecyclerView by view(R.id.recycler)
    private val refreshLayout: SwipeRefreshLayout by view(R.id.swipe_refresh)

    /**
     * Set in onAttach from the host activity. A host that is not a MenuController fails there with
     * a ClassCastException.
     */
    protected lateinit var menuController: MenuController
    /**
     * A new presenter is created in onViewCreated each time the view is built.
     */
    private lateinit var presenter: EventsContract.Presenter
    /**
     * Built by initRecycler from getRecyclerAdapter. The View callbacks write results into it.
     */
    private lateinit var adapter: BaseEventAdapter

    @LayoutRes
    abstract fun getLayoutRes(): Int

    abstract fun setToolbarTitle(title: String)

    abstract fun getRecyclerAdapter(menuController: MenuController,
                                    onEventItemClickListener: BaseEventAdapter.OnEventItemClickListener,
                                    onEventShareItemClickListener: BaseEventAdapter.OnEventShareItemClickListener,
                                    onEventAttendItemClickListener: BaseEventAdapter.OnEventAttendItemClickListener,
                                    onEventLocationClickListener: BaseEventAdapter.OnEventLocationClickListener): BaseEventAdapter

    override fun getPresenter(): BasePresenter = presenter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        menuController = context as MenuController
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed so that onCreateOptionsMenu is called and the calendar item appears.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_fragment_events, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        // Returns true to mark the calendar item as handled. Other items go to the superclass.
        R.id.menu_item_calendar -> { menuController.navigationController.goEventsCalendar(); true }
        else -> super.onOptionsItemSelected(item)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(getLayoutRes(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter is created here and not in onCreate, so a recreated view starts with a
        // fresh one.
        presenter = EventsPresenter(this, menuController)
        initRecycler()
        refreshLayout.setOnRefreshListener(this)
        // Setting isRefreshing does not fire the refresh listener, so the first load is started by
        // hand below. The success or error callback hides the spinner.
        refreshLayout.isRefreshing = true
        presenter.loadEvents()
    }

    override fun onResume() {
        super.onResume()
        // A missing server title shows as an empty string.
        setToolbarTitle(presenter.serverTitle() ?: "")
    }

    override fun onPause() {
        super.onPause()
        presenter.onPause()
    }

    @CallSuper
    open fun initRecycler() {
        // The fragment itself is all four row listeners.
        adapter = getRecyclerAdapter(menuController, this, this, this, this)
        val layoutManager = LinearLayoutManager(context)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        // The scroll listener reports reaching the bottom through onScrolled.
        recyclerView.addOnScrollListener(RecyclerBottomScrolledListener(layoutManager, this))
    }

    override fun onRefresh() {
        presenter.loadEvents()
    }

    override fun onScrolled() {
        // The presenter decides whether another page should be requested. Otherwise scrolling does
        // nothing.
        if (presenter.shouldLoadMore()) {
            presenter.loadMoreEvents()
        }
    }

    override fun onGetEventsSuccess(eventsResponseModel: EventsResponseModel) {
        refreshLayout.isRefreshing = false
        // A fresh load replaces the whole list, while later pages are appended by
        // onLoadMoreEventsSuccess.
        adapter.setEvents(eventsResponseModel.data)
    }

    override fun onLoadMoreEventsSuccess(eventsResponseModel: EventsResponseModel) {
        // Leaves the spinner alone, because paging never turns it on.
        adapter.addEvents(eventsResponseModel.data)
    }

    override fun updateEvent(eventId: Long) {
        adapter.updateEvent(eventId)
    }

    override fun onRequestError(errorId: Int?, errorMsg: String?) {
        refreshLayout.isRefreshing = false
        // Skips the toast when the fragment has no context, for example after it is detached.
        context?.let { showErrorToast(it, errorId, errorMsg) }
    }

    override fun onEventItemClick(event: Event) {
        Timber.d("onEventItemClick, eventId = ${event.id}")
        menuController.navigationController.goEventDetails(event.id)
    }

    override fun onEventShareItemClick(event: Event) {
        presenter.shareEvent(this, event)
    }

    override fun onEventAttendItemClick(eventId: Long, isSubscribe: Boolean) {
        // The flag is passed on as the row gave it, and the presenter chooses the request.
        presenter.onEventAttendClicked(eventId, isSubscribe)
    }

    override fun onEventLocationClick(event: Event) {
        MapActivity.showLocation(context!!, event.location)
    }

    override fun isDrawerEnabled(): Boolean = true
}

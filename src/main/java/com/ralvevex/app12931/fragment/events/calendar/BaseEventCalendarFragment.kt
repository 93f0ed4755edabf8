/*
 * Base fragment for an events calendar screen that loads events into a month calendar and a list
 * through a presenter. Subclasses supply the layout, fonts, list adapter and how the toolbar title
 * is shown. onAttach must run before onViewCreated, because the presenter is built from the
 * MenuController captured there. onViewCreated then sets up the calendar and the list and asks for
 * events at the current time. The presenter answers through the onLoad callbacks, which switch the
 * ViewFlipper to its content child and then mark calendar days or fill the list.
 */
package com.ralvevex.app12931.fragment.events.calendar

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ViewFlipper

import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app12931.base.fragment.BasePresenter
import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.base.fragment.BaseFragment
import com.ralvevex.app12931.model.event.Event
import com.ralvevex.app12931.model.event.EventCalendarItem
import com.ralvevex.app12931.recycler.adapter.event.calendar.EventCalendarRecyclerAdapter
import com.ralvevex.app12931.util.extension.android.castActivity
import com.ralvevex.app12931.util.extension.android.colorizeBackgroundDrawableStroke
import com.ralvevex.app12931.util.extension.android.setVisible
import com.ralvevex.app12931.util.extension.android.view
import com.ralvevex.app12931.util.toast.showErrorToast
import com.ralvevex.app12931.view.EventCalendarView
import com.prolificinteractive.materialcalendarview.CalendarDay

import java.util.Calendar
import java.util.Locale

import kotlin.jvm.JvmStatic

import timber.log.Timber

abstract class BaseEventCalendarFragment : BaseFragment(), EventCalendarContract.View {

    companion object {
        @JvmStatic
        val TAG: String = BaseEventCalendarFragment::class.java.simpleName

        /**
         * Index of the ViewFlipper child that holds the content; every load callback, success or
         * error, switches to it.
         */
        private const val CONTENT_VIEW_CHILD_ID = 1
    }

    protected val toolbar: Toolbar by view(R.id.toolbar)
    protected val viewFlipper: ViewFlipper by view(R.id.event_calendar_view_flipper)
    protected val calendarView: EventCalendarView by view(R.id.calendar)

    private val eventsRv: RecyclerView by view(R.id.events_recycler)

    // Circle background for calendar day decorations, tinted with the brand color
    internal val calendarCircleIconBg: Drawable? by lazy { ContextCompat.getDrawable(context!!, R.drawable.background_calendar_circle) }

    /**
     * Assigned only in onViewCreated, so getPresenter or any callback before then throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var presenter: EventCalendarContract.Presenter

    override fun getPresenter(): BasePresenter = presenter
    protected lateinit var menuController: MenuController

    abstract val headerFontPath: String
    abstract val textFontPath: String
    abstract val recyclerAdapter: EventCalendarRecyclerAdapter
    @get:LayoutRes
    abstract val layoutRes: Int

    abstract fun setToolbarTitle(title: String)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")
        // Captured at attach time so it already exists when onViewCreated builds the presenter,
        // and later supplies the brand color and navigation.
        menuController = context.castActivity(MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(layoutRes, container, false)

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        Timber.d("onViewCreated")
        // A new presenter is built each time the view is created, so a recreated view never reuses
        // the previous one.
        presenter = EventCalendarPresenter(this, menuController)
        initCalendarView()

        initRecycler()
        val resultCalendar = Calendar.getInstance()
        presenter.loadEventsFullCalendar(resultCalendar.timeInMillis)
    }

    @CallSuper
    open fun initCalendarView() {
        // The shared drawable is tinted here, before the posted block below hands it to the circle
        // decorator.
        calendarCircleIconBg?.colorizeBackgroundDrawableStroke(menuController.brandColor)
        calendarView.post {
            calendarView.setSelectionColor(menuController.brandColor)
            calendarView.setHeaderTextAppearance(android.R.style.TextAppearance_Medium)
            calendarView.setCurrentDate(Calendar.getInstance())
            calendarView.setHeaderTextTypeFace(headerFontPath)
            calendarView.setTextTypeFace(textFontPath)
            // Calendar.set changes only year, month and day, so the timestamp keeps the current
            // time of day from getInstance.
            calendarView.setOnMonthChangedListener { _, date ->
                val calendar = Calendar.getInstance(Locale.getDefault())
                calendar.set(date.year, date.month, date.day)
                presenter.loadEventsCalendar(calendar.timeInMillis)
            }
            calendarView.addDecorator(
                    calendarCircleIconBg?.let { CircleCalendarDecorator(it) })
        }
    }

    private fun initRecycler() {
        // Tells RecyclerView that adapter changes never resize the list itself, so it can skip a
        // full relayout.
        eventsRv.setHasFixedSize(true)
        eventsRv.layoutManager = LinearLayoutManager(eventsRv.context)
        eventsRv.adapter = recyclerAdapter
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only on first creation, so the title is set again whenever the
        // screen comes back to the front.
        setToolbarTitle(getString(R.string.CALENDAR))
    }

    override fun onCalendarEventItemClick(eventId: Long) {
        Timber.d("onCalendarEventItemClick, eventId = $eventId")
        menuController.navigationController.goEventDetails(eventId)
    }

    override fun onLoadEventsCalendarSuccess(eventsCalendar: List<EventCalendarItem>) {
        viewFlipper.displayedChild = CONTENT_VIEW_CHILD_ID
        // Each returned day is marked selected, and earlier marks are not cleared here, so marks
        // from months loaded before remain.
        eventsCalendar.forEach {
            calendarView.setDateSelected(CalendarDay.from(it.day.toDate()), true)
        }
    }

    @CallSuper
    override fun onLoadEventsSuccess(events: List<Event>) {
        viewFlipper.displayedChild = CONTENT_VIEW_CHILD_ID
        // An empty result only hides the list and leaves the adapter's previous events in place.
        // For example, a month with zero events hides the old rows instead of clearing them.
        eventsRv.setVisible(events.isNotEmpty())

        if (events.isNotEmpty()) {
            recyclerAdapter.setEvents(events)
        }
    }

    override fun onLoadEventsError(errorId: Int?, errorMsg: String?) {
        showErrorToast(context!!, errorId, errorMsg)
        // The error path also shows the content child, after the toast, so the flipper leaves its
        // other child even when loading fails.
        viewFlipper.displayedChild = CONTENT_VIEW_CHILD_ID
    }

    /**
     * The navigation drawer stays disabled while this screen is shown.
     */
    override fun isDrawerEnabled() = false
}

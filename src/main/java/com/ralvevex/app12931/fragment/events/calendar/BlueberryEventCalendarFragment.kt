/*
 * Shows an event calendar, with the selected day's events in a sliding-up panel under a date
 * heading, building on BaseEventCalendarFragment. onViewCreated styles the toolbar and status bar,
 * lets the base class set up, then configures the panel and shows today's date. Picking a day
 * updates the heading and asks the presenter for that day's events. When the events arrive, the
 * empty-state container is toggled before the base class handles the list.
 */
package com.ralvevex.app12931.fragment.events.calendar

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.ralvevex.app12931.R
import com.ralvevex.app12931.model.event.Event
import com.ralvevex.app12931.recycler.adapter.event.calendar.EventCalendarRecyclerAdapter
import com.ralvevex.app12931.util.getSpaceDate
import com.ralvevex.app12931.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app12931.util.extension.android.setVisible
import com.ralvevex.app12931.util.extension.android.view
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener
import com.sothree.slidinguppanel.SlidingUpPanelLayout

import org.joda.time.LocalDateTime

import timber.log.Timber

import java.util.Calendar
import java.util.Locale

class BlueberryEventCalendarFragment : BaseEventCalendarFragment() {
    override val headerFontPath: String = "fonts/montserrat_medium.ttf"

    override val textFontPath: String = "fonts/montserrat_regular.ttf"

    private val statusBar: View by view(R.id.status_bar)

    private val slidingLayout: SlidingUpPanelLayout by view(R.id.sliding_layout)

    private val dateView: TextView by view(R.id.date)

    private val containerEmpty: LinearLayout by view(R.id.container_empty)

    override val recyclerAdapter: EventCalendarRecyclerAdapter by lazy {
        EventCalendarRecyclerAdapter(menuController, this)
    }

    override val layoutRes: Int get() = R.layout.fragment_event_calendar_blueberry

    companion object {
        fun newInstance(): BlueberryEventCalendarFragment {
            return BlueberryEventCalendarFragment()
        }

        /**
         * Zero removes the shadow drawn above the sliding panel.
         */
        private const val SLIDING_PANEL_SHADOW_HEIGHT = 0
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        // Runs before super.onViewCreated so the styling is in place before the base class's setup
        // runs.
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)

        super.onViewCreated(root, savedInstanceState)

        Timber.d("onViewCreated")

        initSlidingLayout()
        dateView.text = LocalDateTime.now().getSpaceDate()
    }

    private fun initSlidingLayout() {
        slidingLayout.apply {
            shadowHeight = SLIDING_PANEL_SHADOW_HEIGHT
            // getDimension returns pixels as a float and toInt truncates, so 120.75 becomes 120.
            panelHeight = resources.getDimension(R.dimen.events_calendar_panel_height).toInt()
        }
    }

    override fun initCalendarView() {
        super.initCalendarView()

        calendarView.apply {
            // Registration is posted to the view's message queue, so it runs after work already
            // queued, including anything super.initCalendarView queued.
            post {
                setOnDateChangedListener(object : OnDateSelectedListener {
                    override fun onDateSelected(widget: MaterialCalendarView, calendarDay: CalendarDay, selected: Boolean) {
                        // Calendar.set keeps the current time of day, so picking a date at 14:30
                        // yields that date at 14:30. The selected flag is ignored, so deselecting
                        // also reloads.
                        val dateSelected = Calendar.getInstance(Locale.getDefault()).apply { set(calendarDay.year, calendarDay.month, calendarDay.day) }

                        dateView.text = LocalDateTime.fromCalendarFields(dateSelected).getSpaceDate()
                        presenter.loadEventsByDate(dateSelected.timeInMillis)
                    }
                })
            }
        }
    }

    override fun setToolbarTitle(title: String) {
        // The passed title is ignored, and the toolbar always shows the CALENDAR string.
        toolbar.setTitle(getString(R.string.CALENDAR))
    }

    override fun onLoadEventsSuccess(events: List<Event>) {
        // Shows the empty-state container only for an empty list, before the base class handles
        // the events.
        containerEmpty.setVisible(events.isEmpty())
        super.onLoadEventsSuccess(events)
    }
}

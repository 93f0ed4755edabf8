/*
 * Substance-styled event calendar screen. It sets up its own toolbar before the base view setup
 * runs and sends title updates to that toolbar. After the base calendar setup, it replaces the
 * date-change handling with a presenter query for the chosen day. It also shows an empty-state
 * image whenever a load returns no events.
 */
package com.ralvevex.app12931.fragment.events.calendar

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.ralvevex.app12931.R
import com.ralvevex.app12931.model.event.Event
import com.ralvevex.app12931.recycler.adapter.event.calendar.EventCalendarRecyclerAdapter
import com.ralvevex.app12931.util.extension.android.setVisible
import com.ralvevex.app12931.util.extension.android.view
import com.ralvevex.app12931.util.initSubstanceToolbar
import com.ralvevex.app12931.view.substance.SubstanceToolbarLayout
import java.util.Calendar
import java.util.Locale
import timber.log.Timber

class SubstanceEventCalendarFragment : BaseEventCalendarFragment() {

    companion object {
        val TAG: String = SubstanceEventCalendarFragment::class.java.simpleName

        fun newInstance() = SubstanceEventCalendarFragment()
    }

    override val headerFontPath: String = "fonts/avenir_black.ttf"

    override val textFontPath: String = "fonts/avenir_roman.ttf"

    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)
    private val emptyView: ImageView by view(R.id.empty_view)

    /**
     * Built lazily on first access and bound to the shared menu controller and this fragment.
     */
    override val recyclerAdapter: EventCalendarRecyclerAdapter by lazy {
        EventCalendarRecyclerAdapter(menuController, this)
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        // Runs before super.onViewCreated so the custom toolbar is configured before any base
        // setup touches it.
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
        super.onViewCreated(root, savedInstanceState)
        Timber.d("onViewCreated")
    }

    override fun initCalendarView() {
        super.initCalendarView()
        calendarView.apply {
            // Posted, so the listener is attached only after super.initCalendarView has returned
            // and queued view work has run.
            post {
                setOnDateChangedListener { _, calendarDay, _ ->
                    val calendar = Calendar.getInstance(Locale.getDefault())
                    // Only the year, month and day are overwritten. Hour, minute, second and
                    // millisecond keep the current clock time, so the query uses the chosen date
                    // at the current time of day.
                    calendar.set(calendarDay.year, calendarDay.month, calendarDay.day)
                    presenter.loadEventsByDate(calendar.timeInMillis)
                }
            }
        }
    }

    override fun setToolbarTitle(title: String) = substanceToolbar.setTitle(title)

    override fun onLoadEventsSuccess(events: List<Event>) {
        super.onLoadEventsSuccess(events)
        // Shown exactly when the list is empty (for example, zero events gives visible, three
        // events gives hidden), after the base class has handled the list.
        emptyView.setVisible(events.isEmpty())
    }

    override val layoutRes: Int
        get() = R.layout.fragment_event_calendar_substance
}

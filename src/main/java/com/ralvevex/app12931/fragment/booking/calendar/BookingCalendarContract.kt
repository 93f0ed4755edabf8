/*
 * Declares the calendar booking screen's presenter and view contract, shared by more than one
 * screen style. The presenter is an abstract class: its abstract members must be implemented by
 * every presenter, while its open hooks have empty bodies, so a presenter overrides only the hooks
 * its view uses. Results go back through the View callbacks: the default and suggested calendar
 * shapes each have a success callback, and both share one error callback.
 */
package com.ralvevex.app12931.fragment.booking.calendar

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app12931.base.fragment.BasePresenter
import com.ralvevex.app12931.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app12931.model.booking.CalendarItem
import com.ralvevex.app12931.model.booking.RecommendedDate
import com.ralvevex.app12931.model.booking.single.FullCalendar
import com.ralvevex.app12931.model.booking.suggested.FullSuggestedCalendar
import com.ralvevex.app12931.recycler.adapter.booking.calendar.BlueberryBookingCalendarAdapter
import com.ralvevex.app12931.recycler.adapter.booking.recommendeddate.BlueberryRecommendedDateAdapter

import org.joda.time.LocalDateTime
import org.joda.time.LocalTime

interface BookingCalendarContract {

    /**
     * Extends BasePresenter, so every booking calendar presenter also takes on whatever lifecycle
     * the base defines.
     */
    abstract class Presenter: BasePresenter(){

        abstract fun fetchCurrentMonth()
        abstract fun fetchDefaultFreeTimes()
        abstract fun fetchSuggestedFreeTimes()
        abstract fun fetchDates()
        /**
         * Null means no time is selected; the fragments pass null whenever the staff or date
         * selection changes.
         */
        abstract fun getSelectedCalendarItem(): CalendarItem?
        abstract fun setSelectedCalendarItem(calendarItem: CalendarItem?)
        abstract fun serverTitle(): String?
        abstract fun getSelectedStaffId(): Int
        abstract fun setSelectedStaffId(staffId: Int)

        abstract fun requestCalendar()
        abstract fun requestPaginationCalendar()

        /**
         * These five hooks have empty bodies, so a view may call them on any presenter and nothing
         * happens unless that presenter overrides them.
         */
        open fun fetchTimes(){}
        open fun setSelectedDatePosition(position: Int){}
        open fun onBookingDateClicked(){}
        open fun onArrowLeftClicked(){}
        open fun onArrowRightClicked(){}
    }

    /**
     * Because it extends SwipeRefreshLayout.OnRefreshListener, every implementing view must also
     * supply onRefresh.
     */
    interface View: OnDrawerOptionEnabled, SwipeRefreshLayout.OnRefreshListener {

        fun updateCurrentMonth(month: String)
        fun setMonthDates(dates: List<LocalDateTime>)
        fun onRequestDefaultFullCalendarSuccess(response: FullCalendar)
        fun onRequestSuggestedFullCalendarSuccess(response: FullSuggestedCalendar)
        /**
         * Both arguments are nullable, so an implementation has to cope with an error that has no
         * id, no message or neither.
         */
        fun onRequestError(errorId: Int?, errorMsg: String?)
    }

    /**
     * Adds only a flat list of free times on top of the shared View.
     */
    interface SubstanceView: View {
        fun setFreeTimes(items: List<CalendarItem>)
    }

    /**
     * Implementers also act as the click listener for both Blueberry adapters, so item clicks
     * reach the view directly.
     */
    interface BlueberryView: View, BlueberryBookingCalendarAdapter.OnBookingCalendarItemClickListener,
            BlueberryRecommendedDateAdapter.OnRecommendedDateItemClickListener{

        fun fillRecommendedDates(recommendedDates: List<RecommendedDate>)
        fun addMonthDates(dates: List<LocalDateTime>)
        fun setTimes(times: List<LocalTime>)
        fun setCalendarItems(times: List<CalendarItem>)
        fun setCalendarItemsWithoutScroll(times: List<CalendarItem>)
        fun addCalendarItems(times: List<CalendarItem>)
    }
}

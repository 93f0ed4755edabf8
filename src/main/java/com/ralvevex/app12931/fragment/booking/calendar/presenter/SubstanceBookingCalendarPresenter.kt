/*
 * Holds a displayed month, the dates shown for it and the index of the selected date. The free
 * items come from local copies of the base class's calendar lists, which grow by one month per
 * page. fetchDefaultFreeTimes or fetchSuggestedFreeTimes refreshes the copies when the base
 * calendar object changes and recomputes freeItems, then fetchTimes filters them to the selected
 * date. Moving right past the loaded window asks for a page, and its answer reruns the free-times
 * fetch so the list updates.
 */
package com.ralvevex.app12931.fragment.booking.calendar.presenter

import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.fragment.booking.calendar.BookingCalendarContract
import com.ralvevex.app12931.model.booking.CalendarItem
import com.ralvevex.app12931.model.booking.requestmodel.CalendarRequestModel
import com.ralvevex.app12931.model.booking.single.FullCalendar
import com.ralvevex.app12931.model.booking.single.Session
import com.ralvevex.app12931.model.booking.suggested.Combination
import com.ralvevex.app12931.model.booking.suggested.FullSuggestedCalendar

import org.joda.time.LocalDate
import org.joda.time.LocalDateTime

import timber.log.Timber

/**
 * Month by month calendar (Substance and Violet): the arrows move between months, a row shows the
 * days of the month from today on, and the free times of the picked day are listed. A month past
 * the loaded window is loaded on the way.
 */
class SubstanceBookingCalendarPresenter(
        private val view: BookingCalendarContract.SubstanceView,
        menuController: MenuController,
        serviceId: Int,
        private val additionalServiceIds: List<Int>
) : BaseBookingCalendarPresenter(view, menuController, serviceId, additionalServiceIds) {

    /**
     * Always the first day of a month, starting with the current month.
     */
    private var displayedMonth: LocalDate = LocalDate.now().withDayOfMonth(1)
    private var dates: List<LocalDateTime> = emptyList()
    /**
     * Index into dates; it resets to the first shown day whenever the dates are rebuilt.
     */
    private var selectedDatePosition = 0

    /** What the loaded calendars hold: the first month's answer plus every page loaded after it. */
    private var loadedFullCalendar: Any? = null
    private val sessions = mutableListOf<Session>()
    private val combinations = mutableListOf<Combination>()
    /**
     * The first calendar is taken to reach one month from now, and each page moves this on by one
     * month.
     */
    private var loadedUntil: LocalDateTime = LocalDateTime.now().plusMonths(1)
    private var isPageLoading = false

    /**
     * Every free item of the loaded window across all months; fetchTimes narrows it to one day.
     */
    private var freeItems: List<CalendarItem> = emptyList()

    override fun fetchCurrentMonth() {
        view.updateCurrentMonth("${displayedMonth.monthOfYear().asText} ${displayedMonth.year}")
    }

    override fun fetchDates() {
        val today = LocalDate.now()
        // The current month starts at today and later months at their first day; e.g. on 20 May,
        // May shows 20–31 and June shows 1–30.
        var day = if (displayedMonth.isAfter(today)) displayedMonth else today
        val result = mutableListOf<LocalDateTime>()
        // Stops at the first day of the next month.
        while (day.monthOfYear == displayedMonth.monthOfYear) {
            result.add(day.toLocalDateTime(org.joda.time.LocalTime.MIDNIGHT))
            day = day.plusDays(1)
        }
        dates = result
        selectedDatePosition = 0
        view.setMonthDates(dates)
    }

    override fun fetchDefaultFreeTimes() {
        // Identity check: a new calendar object drops pages appended to the old one and restarts
        // the window.
        if (loadedFullCalendar !== fullCalendar) {
            loadedFullCalendar = fullCalendar
            sessions.clear()
            sessions.addAll(fullCalendar.defaultCalendar.sessions)
            loadedUntil = LocalDateTime.now().plusMonths(1)
        }
        freeItems = getDefaultFreeTimeSet(sessions)
        fetchTimes()
    }

    override fun fetchSuggestedFreeTimes() {
        if (loadedFullCalendar !== fullSuggestedCalendar) {
            loadedFullCalendar = fullSuggestedCalendar
            combinations.clear()
            combinations.addAll(fullSuggestedCalendar.suggestedCalendar.combinations)
            loadedUntil = LocalDateTime.now().plusMonths(1)
        }
        freeItems = getSuggestedTimeSet(combinations)
        fetchTimes()
    }

    /** The free times of the picked day. */
    override fun fetchTimes() {
        val date = dates.getOrNull(selectedDatePosition)
        // An empty month or a position past the end shows no times; only an item's first time
        // decides its day.
        view.setFreeTimes(if (date == null) emptyList() else freeItems.filter { isDaysEquals(it.times.first(), date) })
    }

    override fun setSelectedDatePosition(position: Int) {
        selectedDatePosition = position
    }

    override fun onBookingDateClicked() {
        fetchTimes()
    }

    override fun onArrowLeftClicked() {
        // The current month's first day is never after today, so this blocks going back past the
        // current month.
        if (!displayedMonth.isAfter(LocalDate.now())) return
        showMonth(displayedMonth.minusMonths(1))
    }

    override fun onArrowRightClicked() {
        showMonth(displayedMonth.plusMonths(1))
        // End of the newly shown month; e.g. showing June gives 1 July at midnight, and a window
        // ending 20 June then triggers a page request.
        val monthEnd = displayedMonth.plusMonths(1).toLocalDateTime(org.joda.time.LocalTime.MIDNIGHT)
        if (monthEnd.isAfter(loadedUntil)) requestPaginationCalendar()
    }

    /**
     * Dates are rebuilt, which resets the selection, before the times are filtered for them.
     */
    private fun showMonth(month: LocalDate) {
        displayedMonth = month
        fetchCurrentMonth()
        fetchDates()
        fetchTimes()
    }

    override fun requestDefaultPaginationCalendar() {
        if (isPageLoading || loadedFullCalendar == null) return
        isPageLoading = true
        // A page spans one month from the window's end.
        val from = loadedUntil
        val to = from.plusMonths(1)
        Timber.d("requestDefaultPaginationCalendar, $from - $to")
        // Held so that an answer arriving after the calendar was reloaded is ignored.
        val requested = fullCalendar
        bookingRepository.getCalendar(serviceId, pageRequest(from, to, requested.appointment.isGroupAppointment), coroutineContext,
                onSuccess = {
                    isPageLoading = false
                    if (requested === fullCalendar) {
                        // The sessions are appended, and because the calendar object is unchanged,
                        // fetchDefaultFreeTimes keeps them, recomputes the free items and
                        // refreshes the day's list.
                        sessions.addAll(it.sessions)
                        loadedUntil = to
                        fetchDefaultFreeTimes()
                    }
                },
                onFailed = { id, msg ->
                    isPageLoading = false
                    view.onRequestError(id, msg)
                })
    }

    override fun requestSuggestedPaginationCalendar() {
        if (isPageLoading || loadedFullCalendar == null) return
        isPageLoading = true
        val from = loadedUntil
        val to = from.plusMonths(1)
        val requested = fullSuggestedCalendar
        bookingRepository.getSuggestedCalendar(serviceId, pageRequest(from, to, requested.appointment.isGroupAppointment), coroutineContext,
                onSuccess = {
                    isPageLoading = false
                    if (requested === fullSuggestedCalendar) {
                        // The combinations are appended, and because the object is unchanged, the
                        // fetch below keeps them and refreshes the list.
                        combinations.addAll(it.combinations)
                        loadedUntil = to
                        fetchSuggestedFreeTimes()
                    }
                },
                onFailed = { id, msg ->
                    isPageLoading = false
                    view.onRequestError(id, msg)
                })
    }

    /**
     * Every page carries the same additional services as the first load.
     */
    private fun pageRequest(from: LocalDateTime, to: LocalDateTime, isGroup: Boolean) =
            CalendarRequestModel(startDate = from, endDate = to, additionalServices = additionalServiceIds, isGroup = isGroup)
}

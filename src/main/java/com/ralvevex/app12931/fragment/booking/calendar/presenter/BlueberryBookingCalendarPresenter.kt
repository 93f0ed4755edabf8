/*
 * The data comes from the base presenter's fullCalendar, or from fullSuggestedCalendar whenever
 * additional services were picked. The first loaded calendar is copied into local session or
 * combination lists, and later pages add to those lists. The identity of the calendar they came
 * from decides when to start over. fetchTimes and fetchDates must run before a free-times fetch,
 * because buildGrid reads the rows and columns they store.
 */
package com.ralvevex.app12931.fragment.booking.calendar.presenter

import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.fragment.booking.calendar.BookingCalendarContract
import com.ralvevex.app12931.model.booking.CalendarItem
import com.ralvevex.app12931.model.booking.requestmodel.CalendarRequestModel
import com.ralvevex.app12931.model.booking.single.Session
import com.ralvevex.app12931.model.booking.suggested.Combination

import org.joda.time.LocalDate
import org.joda.time.LocalDateTime
import org.joda.time.LocalTime

import timber.log.Timber

/**
 * Grid calendar (Blueberry): one column per day from today on, one row per time of day at which
 * anything is free; a cell is a free item or an empty one. Scrolling to the last loaded day loads
 * the next month and appends its columns.
 */
class BlueberryBookingCalendarPresenter(
        private val view: BookingCalendarContract.BlueberryView,
        menuController: MenuController,
        serviceId: Int,
        private val additionalServiceIds: List<Int>
) : BaseBookingCalendarPresenter(view, menuController, serviceId, additionalServiceIds) {

    /**
     * Fixed for the presenter's life: any picked additional service switches every read and page
     * request to the suggested calendar.
     */
    private val isSuggested = additionalServiceIds.isNotEmpty()

    /**
     * The calendar object the lists were filled from, compared by identity; it stays null until
     * the first fetch, and paging is refused while it is null.
     */
    private var loadedFullCalendar: Any? = null
    private val sessions = mutableListOf<Session>()
    private val combinations = mutableListOf<Combination>()
    /**
     * End of the loaded window: the first calendar is taken to reach one month from now, and each
     * appended page moves this on by a month.
     */
    private var loadedUntil: LocalDateTime = LocalDateTime.now().plusMonths(1)
    /**
     * Refuses a second page request while one is in flight, e.g. repeated scroll-end calls.
     */
    private var isPageLoading = false

    private var dates: List<LocalDateTime> = emptyList()
    private var times: List<LocalTime> = emptyList()
    /**
     * False after fetchTimes replaces the rows, so the next fill scrolls; true afterwards, so
     * refills keep the scroll position.
     */
    private var isGridShown = false

    override fun fetchCurrentMonth() {
        view.updateCurrentMonth(LocalDate.now().monthOfYear().asShortText)
    }

    /** The rows of the grid; called first on every full load. */
    override fun fetchTimes() {
        resetIfNewCalendar()
        // Rows come from each item's first time only; e.g. free starts at 09:00 on two days and at
        // 10:30 on one give the rows 09:00 and 10:30.
        times = freeItems().map { it.times.first().toLocalTime() }.distinct().sorted()
        isGridShown = false
        view.setTimes(times)
    }

    override fun fetchDates() {
        resetIfNewCalendar()
        // Both ends are inclusive, with one column for each day from today through the day the
        // window ends.
        dates = daysBetween(LocalDate.now(), loadedUntil.toLocalDate())
        view.setMonthDates(dates)
    }

    override fun fetchDefaultFreeTimes() = showGrid()

    override fun fetchSuggestedFreeTimes() = showGrid()

    private fun showGrid() {
        val grid = buildGrid(dates, freeItems())
        // A refill after a staff change keeps the place the user scrolled to.
        if (isGridShown) view.setCalendarItemsWithoutScroll(grid) else view.setCalendarItems(grid)
        isGridShown = true
    }

    private fun resetIfNewCalendar() {
        val current: Any = if (isSuggested) fullSuggestedCalendar else fullCalendar
        // Identity, not equality, is compared, so a reload that returns an equal calendar still
        // resets the lists and the window.
        if (loadedFullCalendar !== current) {
            loadedFullCalendar = current
            sessions.clear()
            combinations.clear()
            if (isSuggested) combinations.addAll(fullSuggestedCalendar.suggestedCalendar.combinations)
            else sessions.addAll(fullCalendar.defaultCalendar.sessions)
            // Paging restarts from one month ahead, which drops pages added to the old calendar.
            loadedUntil = LocalDateTime.now().plusMonths(1)
        }
    }

    private fun freeItems(): List<CalendarItem> =
            if (isSuggested) getSuggestedTimeSet(combinations) else getDefaultFreeTimeSet(sessions)

    private fun daysBetween(from: LocalDate, until: LocalDate): List<LocalDateTime> {
        val result = mutableListOf<LocalDateTime>()
        var day = from
        // Until is inclusive; if from is already after until, the list is empty.
        while (!day.isAfter(until)) {
            result.add(day.toLocalDateTime(LocalTime.MIDNIGHT))
            day = day.plusDays(1)
        }
        return result
    }

    /** Column by column: all the times of the first day, then of the next one. */
    private fun buildGrid(days: List<LocalDateTime>, items: List<CalendarItem>): List<CalendarItem> {
        // Items that start at the same moment collapse into the first of them in one cell.
        val byStart = items.groupBy { it.times.first() }
        return days.flatMap { day ->
            times.map { time ->
                val dateTime = day.toLocalDate().toLocalDateTime(time)
                // A placeholder carrying only the cell's date-time keeps every column the same
                // height, so with 3 rows the second day's first cell sits at position 3.
                byStart[dateTime]?.first() ?: CalendarItem(emptyList(), emptyList(), listOf(dateTime), false)
            }
        }
    }

    override fun requestDefaultPaginationCalendar() = requestPage()

    override fun requestSuggestedPaginationCalendar() = requestPage()

    private fun requestPage() {
        // There is nothing to extend before the first load.
        if (isPageLoading || loadedFullCalendar == null) return
        isPageLoading = true
        // A page covers one month from the window's end; e.g. a window ending 10 March asks for 10
        // March to 10 April.
        val from = loadedUntil
        val to = from.plusMonths(1)
        Timber.d("requestPaginationCalendar, $from - $to")
        // Captured so that an answer arriving after a reload is dropped; the loading flag is still
        // cleared.
        val requested = loadedFullCalendar
        val onFailed = { id: Int, msg: String ->
            isPageLoading = false
            view.onRequestError(id, msg)
        }
        if (isSuggested) {
            val request = CalendarRequestModel(from, to, additionalServiceIds, fullSuggestedCalendar.appointment.isGroupAppointment)
            bookingRepository.getSuggestedCalendar(serviceId, request, coroutineContext, {
                if (requested === loadedFullCalendar) {
                    combinations.addAll(it.combinations)
                    appendPage(from, to)
                }
                isPageLoading = false
            }, onFailed)
        } else {
            val request = CalendarRequestModel(from, to, additionalServiceIds, fullCalendar.appointment.isGroupAppointment)
            bookingRepository.getCalendar(serviceId, request, coroutineContext, {
                if (requested === loadedFullCalendar) {
                    sessions.addAll(it.sessions)
                    appendPage(from, to)
                }
                isPageLoading = false
            }, onFailed)
        }
    }

    private fun appendPage(from: LocalDateTime, to: LocalDateTime) {
        loadedUntil = to
        val newDates = daysBetween(from.toLocalDate().plusDays(1), to.toLocalDate())
        dates = dates + newDates
        view.addMonthDates(newDates)
        val allTimes = freeItems().map { it.times.first().toLocalTime() }.distinct().sorted()
        // New free times can add rows, which moves every cell of the existing columns, so the
        // whole grid is rebuilt instead of appended.
        if (allTimes != times) {
            times = allTimes
            view.setTimes(times)
            // setTimes rebuilds the grid at its start, so the dates row goes back there too.
            view.setCalendarItems(buildGrid(dates, freeItems()))
        } else view.addCalendarItems(buildGrid(newDates, freeItems()))
    }
}

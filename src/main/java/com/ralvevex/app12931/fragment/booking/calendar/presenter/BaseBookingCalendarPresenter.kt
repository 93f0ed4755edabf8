/*
 * Drives a booking calendar screen by loading data in one of two modes: a plain calendar when no
 * additional services are given, or a suggested calendar of service combinations otherwise. Each
 * mode first fetches the appointment, then fetches recommended dates and the calendar together and
 * passes both to the view. The combined result is kept in a lateinit field that subclasses read
 * when they paginate. The protected helpers turn server sessions or combinations into time-sorted
 * CalendarItem lists, filtered by the staff member the user selected.
 */
package com.ralvevex.app12931.fragment.booking.calendar.presenter

import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.component.AppConfigStorage
import com.ralvevex.app12931.component.MenuConfigStorage
import com.ralvevex.app12931.component.network.repository.BookingRepository
import com.ralvevex.app12931.fragment.booking.calendar.BookingCalendarContract
import com.ralvevex.app12931.model.booking.Appointment
import com.ralvevex.app12931.model.booking.CalendarItem
import com.ralvevex.app12931.model.booking.RecommendedDate
import com.ralvevex.app12931.model.booking.Staff
import com.ralvevex.app12931.model.booking.bookingservice.BookingService
import com.ralvevex.app12931.model.booking.requestmodel.CalendarRequestModel
import com.ralvevex.app12931.model.booking.requestmodel.SuggestedDatesRequestModel
import com.ralvevex.app12931.model.booking.single.DefaultCalendar
import com.ralvevex.app12931.model.booking.single.FullCalendar
import com.ralvevex.app12931.model.booking.single.Session
import com.ralvevex.app12931.model.booking.suggested.Combination
import com.ralvevex.app12931.model.booking.suggested.FullSuggestedCalendar
import com.ralvevex.app12931.model.booking.suggested.SuggestedCalendar
import com.ralvevex.app12931.model.settings.NavigationItem
import com.ralvevex.app12931.util.extension.zip

import kotlinx.coroutines.Deferred

import org.joda.time.LocalDateTime
import org.joda.time.LocalTime

import timber.log.Timber

/**
 * The view receives every success and error callback, and menuController is used only to obtain
 * the three storages below. The serviceId is sent with every repository request, and
 * additionalServiceIds decides which of the two modes is used.
 */
abstract class BaseBookingCalendarPresenter(
        private val view: BookingCalendarContract.View,
        menuController: MenuController,
        protected val serviceId: Int,
        private val additionalServiceIds: List<Int>
): BookingCalendarContract.Presenter() {

    companion object {
        /**
         * Sentinel meaning no staff filter, so applyFilterCondition accepts sessions from every
         * staff member while this value is set.
         */
        const val NO_SELECTED_STAFF_ID = -1
    }

    /**
     * Assigned only in the success callback of the default flow, so getDefaultFreeTimeSet throws
     * if a subclass calls it before that callback has run.
     */
    protected lateinit var fullCalendar: FullCalendar
    /**
     * Assigned only in the success callback of the suggested flow and uninitialized until then.
     */
    protected lateinit var fullSuggestedCalendar: FullSuggestedCalendar
    /**
     * Only stored and returned here for the view; nothing in this class reads it.
     */
    private var selectedCalendarItem: CalendarItem? = null

    protected val bookingRepository: BookingRepository = menuController.bookingRepository
    protected val appConfigStorage: AppConfigStorage = menuController.appConfigStorage
    protected val menuConfigStorage: MenuConfigStorage = menuController.menuConfigStorage

    /**
     * Starts unfiltered and changes only through setSelectedStaffId.
     */
    private var selectedStaffId = NO_SELECTED_STAFF_ID

    /**
     * An empty additionalServiceIds list selects the single-service calendar, and any other list
     * selects combinations; both paths begin with an appointment request.
     */
    override fun requestCalendar() {
        Timber.d("requestCalendar")
        if (additionalServiceIds.isEmpty()) {
            requestDefaultFullCalendar()
        } else {
            requestSuggestedFullCalendar()
        }
    }

    /**
     * The returned Deferred is not awaited here; zip combines it with a calendar request.
     */
    protected fun getRecommendedDatesRequest(suggestedDatesRequestModel: SuggestedDatesRequestModel): Deferred<List<RecommendedDate>> {
        return bookingRepository.getRecommendedDates(serviceId, suggestedDatesRequestModel)
    }

    protected fun getDefaultCalendarRequest(calendarRequestModel: CalendarRequestModel): Deferred<DefaultCalendar> {
        return bookingRepository.getCalendar(serviceId, calendarRequestModel)
    }

    protected fun getSuggestedCalendarRequest(calendarRequestModel: CalendarRequestModel): Deferred<SuggestedCalendar> {
        return bookingRepository.getSuggestedCalendar(serviceId, calendarRequestModel)
    }

    /**
     * The screen title comes from the menu configuration entry of the BOOKING type.
     */
    override fun serverTitle(): String {
        return menuConfigStorage.findNavigationItemTitleByType(NavigationItem.MenuType.BOOKING)
    }

    override fun setSelectedStaffId(staffId: Int) {
        selectedStaffId = staffId
    }

    override fun getSelectedStaffId(): Int = selectedStaffId

    override fun setSelectedCalendarItem(calendarItem: CalendarItem?) {
        selectedCalendarItem = calendarItem
    }

    override fun getSelectedCalendarItem(): CalendarItem? = selectedCalendarItem

    /**
     * A session passes only when its shortened end is not before its start, and, if a staff member
     * is selected, when the staff id matches. For example, with staff 5 selected, a session for
     * staff 7 is rejected; with no selection, a session whose end is before its start is rejected.
     */
    protected fun applyFilterCondition(staffId: Int, startTime: LocalDateTime, endTime: LocalDateTime): Boolean {
        return when {
            getSelectedStaffId() != NO_SELECTED_STAFF_ID
                    && (endTime.isAfter(startTime) || endTime.isEqual(startTime))
                    && staffId == getSelectedStaffId() -> true
            getSelectedStaffId() == NO_SELECTED_STAFF_ID
                    && (endTime.isAfter(startTime) || endTime.isEqual(startTime)) -> true
            else -> false
        }
    }

    /**
     * Only the first time of each item is compared, and the match must be the same date and time;
     * an empty list gives false.
     */
    protected fun isFreeDateTimeExists(items: List<CalendarItem>, time: LocalDateTime): Boolean {
        return items.any { it.times.first().isEqual(time) }
    }

    /**
     * Compares only the time of day, so a slot at 10:00 on any day matches 10:00.
     */
    protected fun isFreeTimeExists(items: List<CalendarItem>, time: LocalTime): Boolean {
        return items.any { it.times.first().toLocalTime().isEqual(time) }
    }

    /**
     * True when both values fall on the same calendar day, whatever their times.
     */
    protected fun isDaysEquals(first: LocalDateTime, second: LocalDateTime) =
            first.year == second.year
            && first.monthOfYear == second.monthOfYear
            && first.dayOfMonth == second.dayOfMonth

    /**
     * Uses the same mode choice as requestCalendar, so pagination stays in the mode the first load
     * used.
     */
    override fun requestPaginationCalendar() {
        if (additionalServiceIds.isEmpty()) {
            requestDefaultPaginationCalendar()
        } else {
            requestSuggestedPaginationCalendar()
        }
    }

    private fun requestDefaultFullCalendar() {
        bookingRepository.getAppointment(
                serviceId = serviceId,
                coroutineContext = coroutineContext,
                onSuccess = ::createDefaultCalendarRequest,
                onFailed = view::onRequestError
        )
    }

    /**
     * Both requests start at the current moment, and the calendar window spans one month ahead.
     * The group flag of the appointment is passed on to both requests.
     */
    private fun createDefaultCalendarRequest(appointment: Appointment) {
        val suggestedDatesRequestModel = SuggestedDatesRequestModel(
                additionalServices = additionalServiceIds,
                startDate = LocalDateTime.now(),
                isGroup = appointment.isGroupAppointment
        )

        val calendarRequestModel = CalendarRequestModel(
                startDate = LocalDateTime.now(),
                endDate = LocalDateTime.now().plusMonths(1),
                additionalServices = additionalServiceIds,
                isGroup = appointment.isGroupAppointment
        )

        // it.first holds the recommended dates and it.second the calendar, in the order of
        // request1 and request2. The field is assigned before the view is notified, so view code
        // may already use the stored model.
        zip(
                parentJob = coroutineContext,
                request1 = getRecommendedDatesRequest(suggestedDatesRequestModel),
                request2 = getDefaultCalendarRequest(calendarRequestModel),
                onSuccess = {
                    fullCalendar = createFullCalendarModel(appointment, it.first, it.second)
                    view.onRequestDefaultFullCalendarSuccess(fullCalendar)
                },
                onError = view::onRequestError
        )
    }

    private fun createFullCalendarModel(
            appointment: Appointment,
            recommendedDates: List<RecommendedDate>,
            defaultCalendar: DefaultCalendar
    ): FullCalendar {
        return FullCalendar(
                appointment = appointment,
                recommendedDates = recommendedDates,
                defaultCalendar = defaultCalendar
        )
    }

    /**
     * Reads fullCalendar, so the default full load must have succeeded first. Each session's end
     * is moved back by the service duration so that the last start still fits the service.
     * Example: a 10:00–12:00 session with a 30-minute service ends at 11:30, and with a 30-minute
     * interval it yields 10:00, 10:30, 11:00 and 11:30.
     */
    protected fun getDefaultFreeTimeSet(sessions: List<Session>): List<CalendarItem> {
        val serviceDuration = fullCalendar.appointment.serviceDuration

        val items = sessions
                .map { it.copy(endTime = it.endTime.minusMinutes(serviceDuration)) } // subtract service duration from end times to provide time ranges
                .filter { applyFilterCondition(it.staff.id, it.startTime, it.endTime) } // apply filter conditions to it
                .fold(ArrayList<CalendarItem>()) { acc, item -> // create time ranges by starts and ends with some regular interval
                    acc.apply { addAll(fillDefaultFreeTimeListBySession(item)) }
                }

        // sortedBy is stable, so slots with the same time keep the order of their sessions.
        return items.sortedBy { it.times.first() } // sort items by the time
    }

    /**
     * Each slot holds one staff member, one service and one start time. The loop includes the end
     * time itself, stepping by the configured booking interval in minutes.
     */
    private fun fillDefaultFreeTimeListBySession(session: Session): List<CalendarItem> {
        val bookingInterval = appConfigStorage.getBookingConfig().bookingInterval
        return ArrayList<CalendarItem>().apply {
            var startTime = session.startTime
            while (startTime <= session.endTime) {
                add(CalendarItem(
                        listOf(session.staff),
                        listOf(session.service),
                        listOf(startTime),
                        true
                ))
                startTime = startTime.plusMinutes(bookingInterval)
            }
        }
    }

    /**
     * Implemented by subclasses, which are called when the view asks for more of the
     * single-service calendar.
     */
    abstract fun requestDefaultPaginationCalendar()

    private fun requestSuggestedFullCalendar() {
        bookingRepository.getAppointment(
                serviceId = serviceId,
                coroutineContext = coroutineContext,
                onSuccess = ::createSuggestionCalendarRequest,
                onFailed = view::onRequestError
        )
    }

    /**
     * Uses the same one-month window and request fields as the default flow; only the calendar
     * request and the stored model differ.
     */
    private fun createSuggestionCalendarRequest(appointment: Appointment) {
        val suggestedDatesRequestModel = SuggestedDatesRequestModel(
                additionalServices = additionalServiceIds,
                startDate = LocalDateTime.now(),
                isGroup = appointment.isGroupAppointment
        )

        val calendarRequestModel = CalendarRequestModel(
                startDate = LocalDateTime.now(),
                endDate = LocalDateTime.now().plusMonths(1),
                additionalServices = additionalServiceIds,
                isGroup = appointment.isGroupAppointment
        )

        zip(
                parentJob = coroutineContext,
                request1 = getRecommendedDatesRequest(suggestedDatesRequestModel),
                request2 = getSuggestedCalendarRequest(calendarRequestModel),
                onSuccess = {
                    fullSuggestedCalendar = createFullSuggestedCalendarModel(appointment, it.first, it.second)
                    view.onRequestSuggestedFullCalendarSuccess(fullSuggestedCalendar)
                },
                onError = view::onRequestError
        )
    }

    private fun createFullSuggestedCalendarModel(
            appointment: Appointment,
            recommendedDates: List<RecommendedDate>,
            suggestedCalendar: SuggestedCalendar
    ): FullSuggestedCalendar {
        return FullSuggestedCalendar(
                appointment = appointment,
                recommendedDates = recommendedDates,
                suggestedCalendar = suggestedCalendar
        )
    }

    abstract fun requestSuggestedPaginationCalendar()

    /**
     * Each combination adds at most one item, and items are ordered by the start time of their
     * leading service.
     */
    protected fun getSuggestedTimeSet(combinations: List<Combination>): List<CalendarItem> {
        val items = combinations
                .fold(ArrayList<CalendarItem>()) { acc, combination -> // create calendar items by combinations
                    acc.apply { addAll(fillSuggestedFreeTimeListByCombination(combination)) }
                }

        return items.sortedBy { it.times.first() } // sort items by the time
    }

    /**
     * Builds one item whose three lists run in parallel: index 0 is the combination itself, and
     * each nested entry follows in its given order, so a staff member, a service and a time at the
     * same index belong together.
     */
    private fun fillSuggestedFreeTimeListByCombination(combination: Combination): List<CalendarItem> {
        return ArrayList<CalendarItem>().apply {
            if (!isFreeDateTimeExists(this, combination.startTime)) {
                val staffs: MutableList<Staff> = ArrayList()
                val services: MutableList<BookingService> = ArrayList()
                val times: MutableList<LocalDateTime> = ArrayList()
                staffs.add(combination.staff)
                services.add(combination.service)
                times.add(combination.startTime)
                for (item in combination.combinations) {
                    staffs.add(item.staff)
                    services.add(item.service)
                    times.add(item.startTime)
                }
                add(CalendarItem(staffs, services, times, true))
            }
        }
    }
}

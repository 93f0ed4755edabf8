/*
 * Runs the booking calendar screen: a horizontal strip of dates, a vertical list of times, a grid
 * of calendar cells between them and a row of recommended dates. The presenter from
 * getBookingCalendarPresenter drives the screen through the view callbacks here, which fill dates,
 * times and cells. setTimes must run before any cell update, because it builds the grid adapter
 * for that number of times. Four scroll listeners keep the grid in step with the dates
 * horizontally and with the times vertically. Each horizontal step may also request more dates and
 * refresh the month and year labels.
 */
package com.ralvevex.app12931.fragment.booking.calendar.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app12931.R
import com.ralvevex.app12931.fragment.booking.calendar.BookingCalendarContract
import com.ralvevex.app12931.fragment.booking.calendar.presenter.BlueberryBookingCalendarPresenter
import com.ralvevex.app12931.model.booking.CalendarItem
import com.ralvevex.app12931.model.booking.RecommendedDate
import com.ralvevex.app12931.model.booking.single.FullCalendar
import com.ralvevex.app12931.model.booking.suggested.FullSuggestedCalendar
import com.ralvevex.app12931.recycler.adapter.booking.calendar.BlueberryBookingCalendarAdapter
import com.ralvevex.app12931.recycler.adapter.booking.date.BlueberryBookingDateAdapter
import com.ralvevex.app12931.recycler.adapter.booking.recommendeddate.BlueberryRecommendedDateAdapter
import com.ralvevex.app12931.recycler.adapter.booking.staff.BlueberryBookingStaffAdapter
import com.ralvevex.app12931.recycler.adapter.booking.time.BlueberryBookingTimeAdapter
import com.ralvevex.app12931.recycler.decoration.BookingSubstanceSpaceItemDecoration
import com.ralvevex.app12931.recycler.decoration.GridDividerItemDecoration
import com.ralvevex.app12931.util.colorizeButtons
import com.ralvevex.app12931.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app12931.util.extension.android.setVisible
import com.ralvevex.app12931.util.extension.android.view
import org.joda.time.LocalDateTime
import org.joda.time.LocalTime
import timber.log.Timber

class BlueberryBookingCalendarFragment : BaseBookingCalendarFragment(), BookingCalendarContract.BlueberryView,
    BlueberryBookingCalendarAdapter.OnBookingCalendarItemClickListener,
    BlueberryRecommendedDateAdapter.OnRecommendedDateItemClickListener {

    companion object {

        val TAG: String = BlueberryBookingCalendarFragment::class.java.simpleName

        /**
         * Builds the fragment with the service id, category name, description and extra service
         * ids stored in its arguments under fixed string keys.
         */
        fun newInstance(serviceId: Int,
                        categoryName: String,
                        description: String,
                        additionalServiceIds: List<Int>): BlueberryBookingCalendarFragment =
                BlueberryBookingCalendarFragment().apply {
                    val bundle = Bundle().apply {
                        putInt("EXTRA_SERVICE_ID", serviceId)
                        putString("EXTRA_SERVICE_CATEGORY_NAME", categoryName)
                        putString("EXTRA_DESCRIPTION", description)
                        putIntegerArrayList("EXTRA_ADDITIONAL_SERVICE_IDS", additionalServiceIds as ArrayList<Int>)
                    }
                    arguments = bundle
                }
    }

    override fun getLayoutRes(): Int =
        R.layout.fragment_booking_calendar_blueberry

    private lateinit var bookingCalendarAdapter: BlueberryBookingCalendarAdapter
    private lateinit var bookingRecommendedDatesAdapter: BlueberryRecommendedDateAdapter
    private lateinit var bookingTimesAdapter: BlueberryBookingTimeAdapter

    private val statusBar by view<View>(R.id.status_bar)
    private val staffDivider by view<View>(R.id.staff_divider)
    private val calendarNestedScroll by view<NestedScrollView>(R.id.calendar_nested_scroll)
    private val timeNestedScroll by view<NestedScrollView>(R.id.time_nested_scroll)
    private val recyclerCalendar by view<RecyclerView>(R.id.recycler_calendar)
    private val yearView by view<TextView>(R.id.year)
    private val recyclerRecommendedDates by view<RecyclerView>(R.id.recycler_recommended_dates)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
        colorizeButtons(menuController.brandColor, nextBtn)
        // Starts with the current year; updateMonth later replaces it with the year of the first
        // fully visible date.
        yearView.text = LocalDateTime.now().year.toString()
        initRecommendedDatesRecycler()
    }

    /**
     * Called from setTimes, so it can run many times; each call replaces the grid's layout manager
     * and adapter, dropping any cells and selection the previous adapter held.
     */
    private fun initCalendarRecycler(timesCount: Int) {
        recyclerCalendar.run {
            // In a horizontal grid the span count is the number of rows, so each column is one
            // date and each row one time. With 10 times, cell index 23 lands in column 2, row 3.
            // GridLayoutManager rejects a span count below 1, so the times list must not be empty.
            layoutManager = GridLayoutManager(context, timesCount, RecyclerView.HORIZONTAL, false)
            // The divider is added only on the first call; without this check, every setTimes
            // would stack another divider on the grid.
            if (itemDecorationCount == 0) {
                addItemDecoration(GridDividerItemDecoration(context, R.drawable.background_booking_calendar_item_border))
            }
            bookingCalendarAdapter = BlueberryBookingCalendarAdapter(this@BlueberryBookingCalendarFragment)
            adapter = bookingCalendarAdapter
        }
    }

    private fun initRecommendedDatesRecycler() {
        recyclerRecommendedDates.run {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
            // This decoration has no count check because the method runs once, from onViewCreated.
            addItemDecoration(BookingSubstanceSpaceItemDecoration(context))
            bookingRecommendedDatesAdapter = BlueberryRecommendedDateAdapter(menuController, this@BlueberryBookingCalendarFragment)
            adapter = bookingRecommendedDatesAdapter
        }
    }

    override fun initTimesRecycler() {
        timesRv.run {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
            bookingTimesAdapter = BlueberryBookingTimeAdapter(menuController.appConfigStorage.timeFormat)
            adapter = bookingTimesAdapter
        }
    }

    override fun getBookingCalendarPresenter(
        serviceId: Int,
        additionalServiceIds: List<Int>
    ): BlueberryBookingCalendarPresenter = BlueberryBookingCalendarPresenter(this, menuController, serviceId, additionalServiceIds)

    override fun initViewsByAdditionalServiceIds(serviceId: Int, additionalServiceIds: List<Int>) {
        super.initViewsByAdditionalServiceIds(serviceId, additionalServiceIds)
        // Shows the staff divider only when no additional services were chosen.
        staffDivider.setVisible(additionalServiceIds.isEmpty())
    }

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    override fun getStaffAdapter(): BlueberryBookingStaffAdapter =
        BlueberryBookingStaffAdapter(menuController, onBookingStaffItemClick)

    override fun getDatesAdapter(): BlueberryBookingDateAdapter =
        BlueberryBookingDateAdapter(menuController)

    override fun fillRecommendedDates(recommendedDates: List<RecommendedDate>) {
        bookingRecommendedDatesAdapter.setRecommendedDates(recommendedDates)
    }

    /**
     * Sets up the pairings: the dates list drives the grid horizontally and the grid drives it
     * back, while the times scroll view and the grid's vertical scroll view drive each other.
     */
    override fun initListeners() {
        super.initListeners()
        datesRv.addOnScrollListener(onDateScrollListener)
        recyclerCalendar.addOnScrollListener(onCalendarHorizontalScrollListener)
        timeNestedScroll.setOnScrollChangeListener(onTimeScrollListener)
        calendarNestedScroll.setOnScrollChangeListener(onCalendarVerticalScrollListener)
    }

    /**
     * NestedScrollView reports absolute offsets, so the mirror uses scrollTo. The RecyclerView
     * pair gets pixel deltas and uses scrollBy instead.
     */
    private val onTimeScrollListener = NestedScrollView.OnScrollChangeListener { _, scrollX, scrollY, _, _ ->
        setVerticalScrollingCalendar(scrollX, scrollY)
    }

    private val onCalendarVerticalScrollListener = NestedScrollView.OnScrollChangeListener { _, scrollX, scrollY, _, _ ->
        setScrollingTime(scrollX, scrollY)
    }

    // The synced view's own listener is swapped out while mirroring the scroll so it doesn't echo back.
    private fun setVerticalScrollingCalendar(scrollX: Int, scrollY: Int) {
        calendarNestedScroll.run {
            setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, _, _, _ -> })
            scrollTo(scrollX, scrollY)
            setOnScrollChangeListener(onCalendarVerticalScrollListener)
        }
    }

    /**
     * clearOnScrollListeners removes every scroll listener on the grid, not only the mirroring
     * one, so only onCalendarHorizontalScrollListener is attached afterwards. Because scrollBy
     * reports onScrolled during the call, the removal also keeps addNewMonth from running twice
     * per user scroll.
     */
    private fun setHorizontalScrollingCalendar(dx: Int, dy: Int) {
        recyclerCalendar.run {
            clearOnScrollListeners()
            scrollBy(dx, dy)
            addOnScrollListener(onCalendarHorizontalScrollListener)
        }
    }

    /**
     * Same pattern as the grid above: every listener on the dates list is cleared, and only
     * onDateScrollListener is put back.
     */
    private fun setScrollingDate(dx: Int, dy: Int) {
        datesRv.run {
            clearOnScrollListeners()
            scrollBy(dx, dy)
            addOnScrollListener(onDateScrollListener)
        }
    }

    private fun setScrollingTime(scrollX: Int, scrollY: Int) {
        timeNestedScroll.run {
            setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, _, _, _ -> })
            scrollTo(scrollX, scrollY)
            setOnScrollChangeListener(onTimeScrollListener)
        }
    }

    /**
     * The user scrolled the dates: the grid moves by the same delta, then pagination and the month
     * label are checked.
     */
    private val onDateScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            setHorizontalScrollingCalendar(dx, dy)
            addNewMonth()
        }
    }

    private val onCalendarHorizontalScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            setScrollingDate(dx, dy)
            addNewMonth()
        }
    }

    /**
     * Pagination is checked before the label, so the label reads the dates list as it stands after
     * any request the presenter handles at once.
     */
    private fun addNewMonth() {
        updateDatesList()
        updateMonth()
    }

    private fun updateDatesList() {
        // A request fires whenever the last date is fully visible. It repeats on each scroll event
        // while that stays true, and also fires when the list is empty, since both sides are then
        // -1.
        val lastPosition = dateLayoutManager.findLastCompletelyVisibleItemPosition()
        if (lastPosition == (bookingDatesAdapter.itemCount - 1)) {
            presenter.requestPaginationCalendar()
        }
    }

    private fun updateMonth() {
        val firstPosition = dateLayoutManager.findFirstCompletelyVisibleItemPosition()
        val firstDate = bookingDatesAdapter.getDateByPosition(firstPosition)
        // The label and year change only when the short month name differs. For example, scrolling
        // from the last December column into January updates the month text and the year together.
        if (firstDate.monthOfYear().asShortText != monthTv.text.toString()) {
            monthTv.text = firstDate.monthOfYear().asShortText
            yearView.text = firstDate.year.toString()
        }
    }

    /**
     * Replaces the whole date strip and returns it to the start. The grid is reset separately by
     * setCalendarItems.
     */
    override fun setMonthDates(dates: List<LocalDateTime>) {
        bookingDatesAdapter.setDates(dates)
        datesRv.scrollToPosition(0)
    }

    override fun addMonthDates(dates: List<LocalDateTime>) {
        bookingDatesAdapter.addDates(dates)
    }

    override fun setTimes(times: List<LocalTime>) {
        bookingTimesAdapter.setTimes(times)
        // The time count becomes the grid's row count, so each date column has one cell per time
        // in the list.
        initCalendarRecycler(times.size)
    }

    /**
     * Both the grid and the dates are reset to the start, so column 0 lines up with date 0 again.
     */
    override fun setCalendarItems(times: List<CalendarItem>) {
        bookingCalendarAdapter.setCalendarItems(times)
        recyclerCalendar.scrollToPosition(0)
        datesRv.scrollToPosition(0)
    }

    /**
     * Swaps the cells but keeps the current scroll position, unlike setCalendarItems.
     */
    override fun setCalendarItemsWithoutScroll(times: List<CalendarItem>) {
        bookingCalendarAdapter.setCalendarItems(times)
    }

    override fun addCalendarItems(times: List<CalendarItem>) {
        bookingCalendarAdapter.addCalendarItems(times)
    }

    override fun onBookingCalendarItemClick(calendarItem: CalendarItem, position: Int) {
        Timber.d("onBookingCalendarItemClick")
        // Makes the next button visible and fades it in to full opacity on the first cell choice.
        nextBtn.setVisible(true)
        nextBtn.animate().alpha(1f).start()
        bookingCalendarAdapter.selectItem(position)
        presenter.setSelectedCalendarItem(calendarItem)
    }

    /**
     * The getter builds a new lambda on each read. It runs the base class's staff handling and
     * then clears any cell selection, since the chosen cell belonged to the previous staff member.
     * getStaffAdapter reads this property, so the staff adapter receives the wrapped version.
     */
    override val onBookingStaffItemClick: (serviceProviderId: Int, itemPosition: Int) -> Unit
        get() = { serviceProviderId, itemPosition ->
            super.onBookingStaffItemClick.invoke(serviceProviderId, itemPosition)
            bookingCalendarAdapter.unSelectAll()
        }

    override fun onRecommendedDateItemClick(recommendedDate: RecommendedDate, position: Int) {
        Timber.d("onRecommendedDateItemClick")
        bookingRecommendedDatesAdapter.selectItem(position)
        // The smooth scroll of the dates list also moves the grid through onDateScrollListener, so
        // the chosen date's column comes into view.
        datesRv.smoothScrollToPosition(bookingDatesAdapter.getItemPositionByValue(recommendedDate.date))
        bookingDatesAdapter.selectItem(bookingDatesAdapter.getItemPositionByValue(recommendedDate.date))
    }

    /**
     * The times are requested from the presenter, and the recommended dates from this response are
     * filled, before the base class handles the rest of the response.
     */
    override fun onRequestDefaultFullCalendarSuccess(response: FullCalendar) {
        presenter.fetchTimes()
        fillRecommendedDates(response.recommendedDates)
        super.onRequestDefaultFullCalendarSuccess(response)
    }

    /**
     * Same order as the default calendar response, applied to the suggested-calendar response.
     */
    override fun onRequestSuggestedFullCalendarSuccess(response: FullSuggestedCalendar) {
        presenter.fetchTimes()
        fillRecommendedDates(response.recommendedDates)
        super.onRequestSuggestedFullCalendarSuccess(response)
    }
}

/*
 * Base fragment for booking screens where the user picks a staff member, a date and then a time,
 * each from its own list. Its click lambdas keep the time selection consistent: a change of staff
 * or date clears the selected time in both the times adapter and the presenter, and picking a time
 * records it in both places. It creates a SubstanceBookingCalendarPresenter for the service ids it
 * receives. A subclass must assign bookingTimesAdapter, as SubstanceBookingCalendarFragment does
 * in initTimesRecycler, before any click handler runs.
 */
package com.ralvevex.app12931.fragment.booking.calendar.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.annotation.CallSuper

import com.ralvevex.app12931.R
import com.ralvevex.app12931.fragment.booking.calendar.BookingCalendarContract
import com.ralvevex.app12931.fragment.booking.calendar.presenter.SubstanceBookingCalendarPresenter
import com.ralvevex.app12931.model.booking.CalendarItem
import com.ralvevex.app12931.recycler.adapter.booking.time.BaseSelectableBookingTimeAdapter
import com.ralvevex.app12931.recycler.decoration.BookingSubstanceSpaceItemDecoration
import com.ralvevex.app12931.util.extension.android.setVisible
import com.ralvevex.app12931.util.extension.android.view
import com.ralvevex.app12931.util.stylefactory.substanceButtonBg

import org.joda.time.LocalDateTime

import timber.log.Timber

abstract class BaseTimeSelectableBookingCalendarFragment : BaseBookingCalendarFragment(), BookingCalendarContract.SubstanceView {

    /**
     * Lateinit: reading it before a subclass assigns it throws
     * UninitializedPropertyAccessException, which covers the staff, date and time click lambdas.
     */
    protected lateinit var bookingTimesAdapter: BaseSelectableBookingTimeAdapter

    protected val containerRecyclerDates: LinearLayout by view(R.id.container_recyclers_dates)
    protected val arrowLeft: ImageView by view(R.id.calendar_arrow_left)
    protected val arrowRight: ImageView by view(R.id.calendar_arrow_right)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        initViews()
    }

    /**
     * CallSuper, so overrides keep the next button background built from the menu brand gradient.
     */
    @CallSuper
    protected open fun initViews(){
        nextBtn.background = substanceButtonBg(resources, menuController.brandGradient)
    }

    override fun getBookingCalendarPresenter(serviceId: Int, additionalServiceIds: List<Int>) : SubstanceBookingCalendarPresenter {
        return SubstanceBookingCalendarPresenter(this, menuController, serviceId, additionalServiceIds)
    }

    override fun initDatesRecycler() {
        super.initDatesRecycler()
        datesRv.addItemDecoration(BookingSubstanceSpaceItemDecoration(context))
    }

    override fun initListeners() {
        super.initListeners()
        arrowLeft.setOnClickListener {
            // Before the month changes, the first date is selected, which clears any chosen time
            // and reports position 0 to the presenter. The itemCount check avoids selecting a
            // position in an empty list.
            if (bookingDatesAdapter.itemCount > 0) onBookingDateClick.invoke(0)
            presenter.onArrowLeftClicked()
        }
        arrowRight.setOnClickListener {
            if (bookingDatesAdapter.itemCount > 0) onBookingDateClick.invoke(0)
            presenter.onArrowRightClicked()
        }
    }

    /**
     * Runs the base staff handling first, then drops the chosen time, because a time picked for
     * the previous staff member should not stay selected.
     */
    override val onBookingStaffItemClick: (Int, Int) -> Unit = { position: Int, staffId: Int ->
        super.onBookingStaffItemClick(position, staffId)
        bookingTimesAdapter.unSelectAll()
        presenter.setSelectedCalendarItem(null)
    }

    /**
     * The order matters: the new position is set on the presenter before onBookingDateClicked, so
     * the presenter handles the click with the new date and no selected time.
     */
    protected val onBookingDateClick: (Int) -> Unit = { position ->
        bookingDatesAdapter.selectItem(position)
        bookingTimesAdapter.unSelectAll()
        presenter.setSelectedCalendarItem(null)
        presenter.setSelectedDatePosition(position)
        presenter.onBookingDateClicked()
    }

    protected val onBookingTimeClick: (CalendarItem, Int) -> Unit = { calendarItem, position ->
        bookingTimesAdapter.selectItem(position)
        presenter.setSelectedCalendarItem(calendarItem)
    }

    /**
     * An empty list hides the dates container and leaves the adapter's old dates in place. A
     * non-empty list replaces the dates and scrolls back to the first one.
     */
    override fun setMonthDates(dates: List<LocalDateTime>) {
        containerRecyclerDates.setVisible(dates.isNotEmpty())
        if(dates.isNotEmpty()){
            bookingDatesAdapter.setDates(dates)
            datesRv.scrollToPosition(0)
        }
    }

    override fun setFreeTimes(items: List<CalendarItem>) {
        bookingTimesAdapter.setItems(items)
    }
}

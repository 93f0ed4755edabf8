/*
 * Concrete Substance-styled booking calendar fragment. It supplies the layout, the Substance
 * staff, date and time adapters, and the Substance toolbar, and it wires the adapters to the base
 * class click lambdas, so the selection rules are shared. newInstance is the entry point: it
 * stores the service id, category name, description and additional service ids in the arguments
 * bundle under fixed string keys, and any reader must use exactly the same keys.
 */
package com.ralvevex.app12931.fragment.booking.calendar.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.ralvevex.app12931.R
import com.ralvevex.app12931.fragment.booking.calendar.BookingCalendarContract
import com.ralvevex.app12931.recycler.adapter.booking.date.SubstanceBookingDateAdapter
import com.ralvevex.app12931.recycler.adapter.booking.staff.SubstanceBookingStaffAdapter
import com.ralvevex.app12931.recycler.adapter.booking.time.SubstanceBookingTimeAdapter
import com.ralvevex.app12931.recycler.decoration.BookingSubstanceSpaceItemDecoration
import com.ralvevex.app12931.util.extension.android.setVisible
import com.ralvevex.app12931.util.extension.android.view
import com.ralvevex.app12931.util.initSubstanceToolbar
import com.ralvevex.app12931.view.substance.SubstanceToolbarLayout

import timber.log.Timber

class SubstanceBookingCalendarFragment : BaseTimeSelectableBookingCalendarFragment(), BookingCalendarContract.SubstanceView {

    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)
    private val labelStaff: TextView by view(R.id.label_staff)

    companion object {

        // Built from the class's simple name, so it changes if the class is renamed.
        val TAG: String = SubstanceBookingCalendarFragment::class.java.simpleName

        fun newInstance(serviceId: Int, categoryName: String, description: String, additionalServiceIds: List<Int>): SubstanceBookingCalendarFragment {

            return SubstanceBookingCalendarFragment().apply {
                arguments = Bundle().apply {
                    putInt("EXTRA_SERVICE_ID", serviceId)
                    putString("EXTRA_SERVICE_CATEGORY_NAME", categoryName)
                    putString("EXTRA_DESCRIPTION", description)
                    // Copied into an ArrayList because putIntegerArrayList only accepts an
                    // ArrayList, and a Kotlin List is not guaranteed to be one.
                    putIntegerArrayList("EXTRA_ADDITIONAL_SERVICE_IDS", ArrayList(additionalServiceIds))
                }
            }
        }
    }

    override fun getLayoutRes() = R.layout.fragment_booking_calendar_substance

    /**
     * Passes the base onBookingStaffItemClick, so a staff tap also clears the selected time.
     */
    override fun getStaffAdapter(): SubstanceBookingStaffAdapter {
        return SubstanceBookingStaffAdapter(menuController, onBookingStaffItemClick)
    }

    override fun getDatesAdapter(): SubstanceBookingDateAdapter {
        return SubstanceBookingDateAdapter(onBookingDateClick)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // Runs after the base onViewCreated, so the base views already exist when the Substance
        // toolbar is set up from the standard toolbar.
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    override fun setToolbarTitle(title: String) {
        substanceToolbar.setTitle(title)
    }

    /**
     * This is where the lateinit bookingTimesAdapter gets its value, wired to onBookingTimeClick.
     * Times scroll horizontally, and setHasFixedSize tells the RecyclerView that changes to the
     * adapter content do not change its size.
     */
    override fun initTimesRecycler() {
        timesRv.apply {
            setHasFixedSize(true)
            addItemDecoration(BookingSubstanceSpaceItemDecoration(context))
            layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            bookingTimesAdapter = SubstanceBookingTimeAdapter(menuController, onBookingTimeClick)
            adapter = bookingTimesAdapter
        }
    }

    override fun initViewsByAdditionalServiceIds(serviceId: Int, additionalServiceIds: List<Int>) {
        super.initViewsByAdditionalServiceIds(serviceId, additionalServiceIds)
        // The staff label shows only when there are no additional services: an empty list shows
        // it, and a list such as [5] hides it.
        labelStaff.setVisible(additionalServiceIds.isEmpty())
    }
}

/*
 * Shows a booking calendar in the violet style by overriding hooks of the time-selectable base
 * fragment with its own layout, adapters and colors. The date strip, background and empty label
 * share the menu's brand color, and the navigation arrows are tinted white against it. Toolbar and
 * status bar are styled only after the inherited view setup has run. Screens are built through
 * newInstance, which stores the service data in the fragment arguments.
 */
package com.ralvevex.app12931.fragment.booking.calendar.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app12931.R
import com.ralvevex.app12931.fragment.booking.calendar.BookingCalendarContract
import com.ralvevex.app12931.recycler.adapter.booking.date.VioletBookingDateAdapter
import com.ralvevex.app12931.recycler.adapter.booking.staff.VioletBookingStaffAdapter
import com.ralvevex.app12931.recycler.adapter.booking.time.VioletBookingTimeAdapter
import com.ralvevex.app12931.util.extension.android.colorizeDrawable
import com.ralvevex.app12931.util.extension.android.view
import com.ralvevex.app12931.util.initEssentialStyleToolbarAndStatusBar

class VioletBookingCalendarFragment : BaseTimeSelectableBookingCalendarFragment(), BookingCalendarContract.SubstanceView {

    private val statusBar: View by view(R.id.status_bar_stub)
    private val backgroundView: View by view(R.id.background_view)
    private val emptyLabel: TextView by view(R.id.empty_label)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Super runs first so the inherited views and toolbar are set up before they are styled.
        super.onViewCreated(view, savedInstanceState)
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun initViews() {
        super.initViews()
        // White arrows stay visible on the brand-colored background set below.
        arrowLeft.drawable.colorizeDrawable(Color.WHITE)
        arrowRight.drawable.colorizeDrawable(Color.WHITE)
        // One brand color is shared by three views so the date strip and empty label blend into
        // the background.
        val brandColor = menuController.brandColor
        backgroundView.setBackgroundColor(brandColor)
        datesRv.setBackgroundColor(brandColor)
        emptyLabel.setBackgroundColor(brandColor)
    }

    override fun getLayoutRes(): Int = R.layout.fragment_booking_calendar_violet

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    override fun getStaffAdapter(): VioletBookingStaffAdapter {
        return VioletBookingStaffAdapter(menuController, onBookingStaffItemClick)
    }

    override fun getDatesAdapter(): VioletBookingDateAdapter {
        return VioletBookingDateAdapter(onBookingDateClick)
    }

    override fun initTimesRecycler() {
        timesRv.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        // The adapter is kept in the inherited field as well as attached to the list, so other
        // code can reach it through that field.
        bookingTimesAdapter = VioletBookingTimeAdapter(menuController, onBookingTimeClick)
        timesRv.adapter = bookingTimesAdapter
    }

    companion object {

        val TAG: String = VioletBookingCalendarFragment::class.java.simpleName

        fun newInstance(serviceId: Int,
                        categoryName: String,
                        description: String,
                        additionalServiceIds: List<Int>): VioletBookingCalendarFragment {
            // Arguments go into a Bundle so they survive fragment recreation.
            return VioletBookingCalendarFragment().apply {
                arguments = Bundle().apply {
                    putInt("EXTRA_SERVICE_ID", serviceId)
                    putString("EXTRA_SERVICE_CATEGORY_NAME", categoryName)
                    putString("EXTRA_DESCRIPTION", description)
                    // The list is copied because putIntegerArrayList takes only an ArrayList.
                    putIntegerArrayList("EXTRA_ADDITIONAL_SERVICE_IDS", ArrayList(additionalServiceIds))
                }
            }
        }
    }
}

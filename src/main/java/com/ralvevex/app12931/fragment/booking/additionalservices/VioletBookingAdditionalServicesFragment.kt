/*
 * Shows the booking service passed in the arguments with a list of its additional services.
 * Ticking or unticking an item adds or removes its id in a local list, and the next button hands a
 * copy of that list to the calendar through the navigation controller. The host context must be a
 * MenuController, which onAttach casts before the view is built.
 */
package com.ralvevex.app12931.fragment.booking.additionalservices

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app12931.model.booking.bookingservice.BookingService
import com.ralvevex.app12931.recycler.adapter.booking.service.additionalservice.AdditionalServiceAdapter
import com.ralvevex.app12931.util.colorizeButtons
import com.ralvevex.app12931.util.extension.android.view
import com.ralvevex.app12931.util.initEssentialStyleToolbarAndStatusBar

/**
 * Violet step between a service and its calendar: the service's additional services are picked
 * here, then "next" opens the calendar with them.
 */
class VioletBookingAdditionalServicesFragment : Fragment(), OnDrawerOptionEnabled {

    companion object {
        val TAG: String = VioletBookingAdditionalServicesFragment::class.java.simpleName
        private const val EXTRA_BOOKING_SERVICE = "EXTRA_BOOKING_SERVICE"

        fun newInstance(bookingService: BookingService): Fragment = VioletBookingAdditionalServicesFragment().apply {
            arguments = Bundle().apply { putParcelable(EXTRA_BOOKING_SERVICE, bookingService) }
        }
    }

    private val toolbar: Toolbar by view(R.id.toolbar)
    private val statusBar: View by view(R.id.status_bar)
    private val recycler: RecyclerView by view(R.id.recycler)
    private val nextButton: Button by view(R.id.next_button)

    private lateinit var menuController: MenuController
    /**
     * Filled only by the adapter callback and cleared whenever the view is rebuilt; remove drops
     * the first matching id.
     */
    private val pickedAdditionalServiceIds = mutableListOf<Int>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host isn't a MenuController, and every later use of
        // menuController relies on this cast.
        menuController = context as MenuController
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.fragment_booking_additional_services_violet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both the arguments and the parcelable are forced non-null, so the fragment must be made
        // through newInstance or this throws.
        val bookingService = arguments!!.getParcelable<BookingService>(EXTRA_BOOKING_SERVICE)!!
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
        toolbar.title = bookingService.title
        // A rebuilt view gets a new adapter that is given no earlier picks, so the list is emptied
        // to stay in step with it.
        pickedAdditionalServiceIds.clear()

        val adapter = AdditionalServiceAdapter(menuController) { id, isAdd ->
            if (isAdd) pickedAdditionalServiceIds.add(id) else pickedAdditionalServiceIds.remove(id)
        }
        recycler.layoutManager = LinearLayoutManager(context)
        recycler.adapter = adapter
        adapter.setAdditionalServices(bookingService.additionalServices)

        colorizeButtons(menuController.brandColor, nextButton)
        nextButton.setOnClickListener {
            // A copy is passed, so later ticks on this screen don't change what the calendar got;
            // a missing title or description becomes an empty string.
            menuController.navigationController.goBookingCalendar(bookingService.id, bookingService.title ?: "",
                    bookingService.description ?: "", ArrayList(pickedAdditionalServiceIds))
        }
    }

    /**
     * The drawer stays locked on this booking step.
     */
    override fun isDrawerEnabled(): Boolean = false
}

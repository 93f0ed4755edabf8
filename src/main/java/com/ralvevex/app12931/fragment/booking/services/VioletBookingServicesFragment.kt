/*
 * Lists booking services on a Violet-styled screen. A tapped service that has extra options leads
 * to a separate additional-services screen rather than a panel. The base fragment supplies the
 * shared behaviour, and this class only provides the layout, adapter, toolbar title target and
 * status bar setup.
 */
package com.ralvevex.app12931.fragment.booking.services

import android.os.Bundle
import android.view.View

import com.ralvevex.app12931.R
import com.ralvevex.app12931.model.booking.bookingservice.BookingService
import com.ralvevex.app12931.recycler.adapter.booking.service.VioletBookingServiceAdapter
import com.ralvevex.app12931.util.extension.android.view
import com.ralvevex.app12931.util.initEssentialStyleToolbarAndStatusBar

import timber.log.Timber

class VioletBookingServicesFragment: BaseBookingServicesFragment() {

    private val statusBar: View by view(R.id.view_status_bar)

    override fun getLayoutRes() = R.layout.fragment_booking_service_violet

    /**
     * Unlike the Substance variant, the base handler runs first. Navigation follows only when the
     * service has options, so a service without options gets just the base handling.
     */
    override val onBookingServiceItemClick: (BookingService, Int) -> Unit = { bookingService, position ->
        super.onBookingServiceItemClick.invoke(bookingService, position)
        if (bookingService.additionalServices.isNotEmpty()) {
            menuController.navigationController
                    .goBookingAdditionalServices(bookingService)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // Runs after the base onViewCreated, so the inherited toolbar set up there is styled
        // together with this layout's status bar view.
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun recyclerAdapter(): VioletBookingServiceAdapter =
            VioletBookingServiceAdapter(menuController, onBookingServiceItemClick)

    override fun setToolbarTitle(title: String) {
        toolbar.setTitle(title)
    }

    companion object {

        /**
         * Stores the same two argument keys as the Substance factory; keep the key strings
         * identical across both classes.
         */
        fun newInstance(categoryId: Int, categoryName: String): VioletBookingServicesFragment {
            val fragment = VioletBookingServicesFragment()
            val args = Bundle()
            args.putInt("EXTRA_CATEGORY_ID", categoryId)
            args.putString("EXTRA_CATEGORY_NAME", categoryName)
            fragment.arguments = args
            return fragment
        }
    }
}

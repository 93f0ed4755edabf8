/*
 * Lists booking services on a Substance-styled screen. When a tapped service has extra options, it
 * opens a bottom panel of those options instead of moving on at once. The panel fragment is built
 * each time the view is created, and this fragment registers itself as the panel's next-button,
 * item and collapse listener, so panel events come back here. Option taps go to the presenter. The
 * next button closes the panel and opens the calendar with the presenter's service id and chosen
 * option ids. Collapsing the panel wipes that selection in both the presenter and the list.
 */
package com.ralvevex.app12931.fragment.booking.services

import android.os.Bundle
import android.view.View

import com.ralvevex.app12931.R
import com.ralvevex.app12931.model.booking.bookingservice.BookingService
import com.ralvevex.app12931.recycler.adapter.booking.service.SubstanceBookingServiceAdapter
import com.ralvevex.app12931.util.extension.android.view
import com.ralvevex.app12931.util.initSubstanceToolbar
import com.ralvevex.app12931.view.substance.SubstanceToolbarLayout

import timber.log.Timber

class SubstanceBookingServicesFragment : BaseBookingServicesFragment(),
        SubstanceBookingAdditionalServicesPanelFragment.OnBookingServiceNextButtonClickListener,
        SubstanceBookingAdditionalServicesPanelFragment.OnAdditionalServiceItemClickListener,
        SubstanceBookingAdditionalServicesPanelFragment.OnPanelCollapsedListener {

    /**
     * Assigned in onViewCreated; the item click handler and the listener callbacks use it, so none
     * of them may run before the view is created.
     */
    private lateinit var additionalServicePanelFragment: SubstanceBookingAdditionalServicesPanelFragment

    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)

    override fun getLayoutRes() = R.layout.fragment_booking_service_substance

    /**
     * Runs for every tapped row; the base handler is always invoked last, after any panel work.
     */
    override val onBookingServiceItemClick: (BookingService, Int) -> Unit = { bookingService, position ->
        if (bookingService.additionalServices.isNotEmpty()) {
            // Drops options chosen for a previously tapped service before the new service's
            // options are offered.
            presenter.clearAdditionalServices()
            with(additionalServicePanelFragment) {
                // Stops the same dialog fragment from being shown twice, for example on a second
                // tap while the panel is open; in that case the panel content is not replaced
                // either.
                if (!isAdded) {
                    show(menuController.activity.supportFragmentManager, SubstanceBookingAdditionalServicesPanelFragment.TAG)
                    setAdditions(bookingService.additionalServices, bookingService.title, bookingService.description)
                }
            }
        }
        super.onBookingServiceItemClick.invoke(bookingService, position)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
        // A new panel for each view creation, wired to this instance's callbacks here rather than
        // in newInstance.
        additionalServicePanelFragment = SubstanceBookingAdditionalServicesPanelFragment.newInstance()
        additionalServicePanelFragment.setOnNextButtonClickListener(this)
        additionalServicePanelFragment.setOnAdditionalServiceClickListener(this)
        additionalServicePanelFragment.setOnPanelCollapsedListener(this)
    }

    override fun recyclerAdapter(): SubstanceBookingServiceAdapter =
            SubstanceBookingServiceAdapter(menuController, onBookingServiceItemClick)

    override fun setToolbarTitle(title: String) {
        substanceToolbar.setTitle(title)
    }

    /**
     * The two text values come from the panel; the service id and option ids come from presenter
     * state built up by earlier taps.
     */
    override fun onBookingServiceNextButtonClicked(categoryName: String, description: String) {
        additionalServicePanelFragment.dismiss()
        menuController.navigationController
                .goBookingCalendar(presenter.serviceId, categoryName, description, presenter.additionalServiceIds)
    }

    override fun onAdditionalServiceItemClick(additionalServiceId: Int, isAdd: Boolean) {
        presenter.additionalServiceItemClick(additionalServiceId, isAdd)
    }

    /**
     * Undoes the selection made by the item click, so closing the panel without pressing next
     * leaves no service or options chosen.
     */
    override fun onPanelCollapsed() {
        Timber.d("onPanelCollapsed")
        with(presenter) {
            clearAdditionalServices()
            serviceId = -1
        }
        recyclerAdapter.unSelectAll()
    }

    companion object {

        /**
         * Stores the same two argument keys as the Violet factory; keep the key strings identical
         * across both classes.
         */
        fun newInstance(categoryId: Int, categoryName: String): SubstanceBookingServicesFragment {
            val fragment = SubstanceBookingServicesFragment()
            val args = Bundle()
            args.putInt("EXTRA_CATEGORY_ID", categoryId)
            args.putString("EXTRA_CATEGORY_NAME", categoryName)
            fragment.arguments = args
            return fragment
        }
    }
}

/*
 * Styles the booking services screen with a status bar view, sets the title straight on the
 * toolbar and supplies its own layout. Its adapter gets three callbacks: the base item click, the
 * presenter's additional-service toggle, and a handler that opens the booking calendar.
 * `newInstance` stores the category id and name under the base class keys, which `onViewCreated`
 * later reads.
 */
package com.ralvevex.app12931.fragment.booking.services

import android.os.Bundle
import android.view.View

import com.ralvevex.app12931.R
import com.ralvevex.app12931.recycler.adapter.booking.service.BlueberryBookingServiceAdapter
import com.ralvevex.app12931.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app12931.util.extension.android.view

import timber.log.Timber

class BlueberryBookingServicesFragment : BaseBookingServicesFragment() {

    private val statusBar: View by view(R.id.status_bar)

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(
            view,
            savedInstanceState
        )
        Timber.d("onViewCreated")
        // This runs after `super.onViewCreated`, so the view hierarchy and `menuController` are
        // ready for styling.
        initEssentialStyleToolbarAndStatusBar(
            menuController,
            toolbar,
            statusBar
        )
    }

    override fun recyclerAdapter(): BlueberryBookingServiceAdapter {
        return BlueberryBookingServiceAdapter(
            menuController,
            onBookingServiceItemClick,
            presenter::additionalServiceItemClick,
            {
                // The service id and the chosen additional ids come from the presenter's current
                // selection. Only the title and description come from the item passed in.
                menuController.navigationController.goBookingCalendar(
                    presenter.serviceId,
                    it.title,
                    it.description,
                    presenter.additionalServiceIds
                )
            }
        )
    }

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_booking_service_blueberry
    }

    companion object {

        /**
         * Fragments built any other way have no arguments, so the base `onViewCreated` would
         * throw.
         */
        fun newInstance(categoryId: Int, categoryName: String): BlueberryBookingServicesFragment {
            val fragment = BlueberryBookingServicesFragment()
            val args = Bundle()
            args.putInt(EXTRA_CATEGORY_ID, categoryId)
            args.putString(EXTRA_CATEGORY_NAME, categoryName)
            fragment.arguments = args
            return fragment
        }
    }
}

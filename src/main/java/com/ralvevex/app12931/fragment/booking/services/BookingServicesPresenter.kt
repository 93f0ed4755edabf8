/*
 * Requests the category's services from the booking repository and passes the result or error
 * straight to the view. It also holds the id of the service being booked and a list of picked
 * additional service ids, which callers receive as a copy.
 */
package com.ralvevex.app12931.fragment.booking.services

import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.component.network.repository.BookingRepository
import com.ralvevex.app12931.model.settings.NavigationItem
import com.ralvevex.app12931.component.MenuConfigStorage

import timber.log.Timber

/**
 * Loads the services of one booking category and keeps the service being booked with the
 * additional services picked for it.
 */
class BookingServicesPresenter(private val view: BookingServicesContract.View,
                               menuController: MenuController,
                               private val categoryId: Int) : BookingServicesContract.Presenter() {

    private val menuStorage: MenuConfigStorage = menuController.menuConfigStorage
    private val bookingRepository: BookingRepository = menuController.bookingRepository
    private val pickedAdditionalServiceIds = mutableListOf<Int>()

    /**
     * Stays -1 until a service is chosen.
     */
    override var serviceId: Int = -1

    override val additionalServiceIds: List<Int>
        get() = ArrayList(pickedAdditionalServiceIds)

    override fun requestBookingServices() {
        Timber.d("requestBookingServices, categoryId = $categoryId")
        bookingRepository.getBookingServices(categoryId, coroutineContext,
            view::onRequestBookingServicesSuccess, view::onRequestBookingServicesError)
    }

    override fun additionalServiceItemClick(additionalServiceId: Int, isAdd: Boolean) {
        if (isAdd) {
            // Adding an id twice keeps one entry, so the list works as a set in tick order.
            if (additionalServiceId !in pickedAdditionalServiceIds) pickedAdditionalServiceIds.add(additionalServiceId)
        } else {
            pickedAdditionalServiceIds.remove(additionalServiceId)
        }
    }

    override fun clearAdditionalServices() {
        pickedAdditionalServiceIds.clear()
    }

    override fun serverTitle(): String = menuStorage.findNavigationItemTitleByType(NavigationItem.MenuType.BOOKING)
}

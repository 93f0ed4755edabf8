/*
 * Supplies the Blueberry row layout and row holder to the shared booking service adapter base,
 * which receives the controller and the item click callback. The two extra callbacks never reach
 * the base. They are stored here and handed to every holder this adapter creates.
 */
package com.ralvevex.app12931.recycler.adapter.booking.service

import android.view.View

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.booking.bookingservice.BookingService
import com.ralvevex.app12931.recycler.holder.booking.service.BaseBookingServiceViewHolder
import com.ralvevex.app12931.recycler.holder.booking.service.BlueberryBookingServiceViewHolder

/**
 * Blueberry rows unfold their additional services in place; picking one and "next" go to the
 * two extra callbacks.
 */
class BlueberryBookingServiceAdapter(menuController: MenuController,
                                     onBookingServiceItemClick: (BookingService, Int) -> Unit,
                                     private val onAdditionalServiceItemClick: (Int, Boolean) -> Unit,
                                     private val onBookingServiceNextButtonClick: (BookingService) -> Unit)
    : BaseBookingServiceAdapter(menuController, onBookingServiceItemClick) {

    /**
     * Replaces the base's row layout with the Blueberry one.
     */
    override val itemLayoutRes: Int = R.layout.item_booking_service_blueberry

    /**
     * Every holder gets the same callback instances, so all rows report additional-service toggles
     * and next-button taps to the same two listeners.
     */
    override fun createViewHolder(root: View): BaseBookingServiceViewHolder =
            BlueberryBookingServiceViewHolder(root, menuController, onAdditionalServiceItemClick, onBookingServiceNextButtonClick)
}

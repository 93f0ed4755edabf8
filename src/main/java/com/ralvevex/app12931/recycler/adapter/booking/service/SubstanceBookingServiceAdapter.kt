/*
 * Gives the shared booking service adapter base the Substance row layout and holder. The item
 * click callback goes only to the base.
 */
package com.ralvevex.app12931.recycler.adapter.booking.service

import android.view.View

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.booking.bookingservice.BookingService
import com.ralvevex.app12931.recycler.holder.booking.service.BaseBookingServiceViewHolder
import com.ralvevex.app12931.recycler.holder.booking.service.SubstanceBookingServiceViewHolder

class SubstanceBookingServiceAdapter(menuController: MenuController,
                                onBookingServiceItemClick: (BookingService, Int) -> Unit)
    : BaseBookingServiceAdapter(menuController, onBookingServiceItemClick) {

    /**
     * The Substance variant of the row layout that the base asks for.
     */
    override val itemLayoutRes: Int = R.layout.item_booking_service_substance

    /**
     * Holders are built with only the root view and the controller, with no click callback of
     * their own.
     */
    override fun createViewHolder(root: View): BaseBookingServiceViewHolder = SubstanceBookingServiceViewHolder(root, menuController)
}

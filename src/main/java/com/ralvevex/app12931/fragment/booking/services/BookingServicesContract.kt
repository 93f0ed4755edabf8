/*
 * Defines the two sides of the booking services screen. The View gets the request results and
 * refresh events. The Presenter loads services, holds the selected service id and the chosen
 * additional service ids, and updates them through `additionalServiceItemClick`.
 */
package com.ralvevex.app12931.fragment.booking.services

import androidx.annotation.StringRes
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app12931.base.fragment.BasePresenter
import com.ralvevex.app12931.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app12931.model.booking.bookingservice.BookingService

interface BookingServicesContract {

    interface View : OnDrawerOptionEnabled, SwipeRefreshLayout.OnRefreshListener {
        fun onRequestBookingServicesSuccess(bookingServices: List<BookingService>)
        /**
         * `errorId` is a string resource id, and either argument may be null.
         */
        fun onRequestBookingServicesError(@StringRes errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter(){
        abstract fun requestBookingServices()
        abstract var serviceId: Int
        abstract val additionalServiceIds: List<Int>
        abstract fun additionalServiceItemClick(additionalServiceId: Int, isAdd: Boolean)
        abstract fun clearAdditionalServices()
        abstract fun serverTitle(): String?
    }
}

package com.ralvevex.app12931.model.booking

import android.os.Parcelable
import com.ralvevex.app12931.model.booking.bookingservice.BookingService
import kotlinx.android.parcel.Parcelize
import org.joda.time.LocalDateTime

/**
 * A bookable time: index 0 of staffs, services and times is the main service, the following
 * indexes the chained additional services.
 */
@Parcelize
data class CalendarItem(
        val staffs: List<Staff>,
        val services: List<BookingService>,
        val times: List<LocalDateTime>,
        @get:JvmName("isFreeValue")
        val isFree: Boolean
) : Parcelable {

    fun isFree(): Boolean = isFree
}

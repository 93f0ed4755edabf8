package com.ralvevex.app12931.model.booking.bookingservice

import android.os.Parcelable
import com.ralvevex.app12931.model.booking.AdditionalService
import com.ralvevex.app12931.model.shop.coupon.Discount
import com.ralvevex.app12931.model.shop.productdetails.price.Price
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.IgnoredOnParcel
import kotlinx.android.parcel.Parcelize

/**
 * A bookable service; duration is in minutes, deposits are what a partial payment costs.
 * couponDiscounts is local: the discount per currency of a coupon applied while booking.
 */
@Parcelize
data class BookingService(
        @SerializedName("id") val id: Int,
        @SerializedName("title") val title: String,
        @SerializedName("description") val description: String,
        @SerializedName("image") val image: String?,
        @SerializedName("duration") val duration: Int,
        @SerializedName("prices") val prices: List<Price>,
        @SerializedName("deposits") val deposits: List<Price>,
        @SerializedName("isGroupAppointment") val isGroupAppointment: Boolean,
        @SerializedName("additionalServices") val additionalServices: List<AdditionalService>
) : Parcelable {

    @IgnoredOnParcel
    @Transient
    var couponDiscounts: List<Discount>? = null
}

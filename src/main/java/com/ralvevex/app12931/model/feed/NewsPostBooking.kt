package com.ralvevex.app12931.model.feed

import android.os.Parcelable
import com.ralvevex.app12931.model.shop.productdetails.price.Price
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * The booking service a post advertises. appointmentId is the service id the calendar opens with;
 * duration is in minutes.
 */
@Parcelize
data class NewsPostBooking(
        @SerializedName("appointmentId") val appointmentId: Int?,
        @SerializedName("imageName") val imageName: String?,
        @SerializedName("description") val description: String?,
        @SerializedName("duration") val duration: Int?,
        @SerializedName("prices") val prices: List<Price>?,
        @SerializedName("isDeleted") private val deleted: Boolean?
) : Parcelable {

    fun isDeleted(): Boolean = deleted == true
}

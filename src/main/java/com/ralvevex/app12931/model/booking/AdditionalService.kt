package com.ralvevex.app12931.model.booking

import android.os.Parcelable
import com.ralvevex.app12931.model.shop.productdetails.price.Price
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * A service that can be booked together with a main service; duration is in minutes.
 */
@Parcelize
data class AdditionalService(
        @SerializedName("id") val id: Int,
        @SerializedName("name") val name: String?,
        @SerializedName("image") val image: String?,
        @SerializedName("duration") val duration: Int,
        @SerializedName("prices") val prices: List<Price>
) : Parcelable

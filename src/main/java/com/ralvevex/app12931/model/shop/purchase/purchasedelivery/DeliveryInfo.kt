package com.ralvevex.app12931.model.shop.purchase.purchasedelivery

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * The buyer's contact details.
 */
@Parcelize
data class DeliveryInfo(
        @SerializedName("firstName") val firstName: String?,
        @SerializedName("lastName") val lastName: String?,
        @SerializedName("phone") val phone: String?,
        @SerializedName("email") val email: String?
) : Parcelable

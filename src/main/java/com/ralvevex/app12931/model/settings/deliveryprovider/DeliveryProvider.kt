package com.ralvevex.app12931.model.settings.deliveryprovider

import android.os.Parcelable
import com.ralvevex.app12931.model.shop.productdetails.price.Price
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * A shipping company. Its prices are per currency; with isMinimumPriceEnabled, orders from
 * minPricesForFreeShipping on ship free.
 */
@Parcelize
data class DeliveryProvider(
        @SerializedName("id") val id: Int,
        @SerializedName("name") val name: String?,
        @SerializedName("isMinimumPriceEnabled") val isMinimumPriceEnabled: Boolean,
        @SerializedName("shippingPrices") val shippingPrices: List<Price> = emptyList(),
        @SerializedName("minPricesForFreeShipping") val minPricesForFreeShipping: List<Price> = emptyList()
) : Parcelable

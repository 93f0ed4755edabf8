package com.ralvevex.app12931.model.shop.productdetails.component

import android.os.Parcelable
import com.ralvevex.app12931.model.Priceable
import com.ralvevex.app12931.model.shop.productdetails.price.Price
import com.ralvevex.app12931.model.shop.productdetails.price.valueFor
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * A product that can be added to another one (an ingredient). componentQuantity is the most
 * that can be picked. The picked units are counted apart as free and paid; freeCurrencyIds are
 * the currencies in which it is offered free now.
 */
@Parcelize
data class Component(
        @SerializedName("productId") val productId: Int = 0,
        @SerializedName("productName") val productName: String? = null,
        @SerializedName("imageName") val imageName: String? = null,
        @SerializedName("componentQuantity") val componentQuantity: Int? = null,
        @SerializedName("prices") val prices: List<Price> = emptyList(),
        var selectedFreeCount: Int = 0,
        var selectedNotFreeCount: Int = 0,
        var freeCurrencyIds: MutableList<Int> = mutableListOf()
) : Parcelable, Priceable {

    override fun price(currencyId: Int): Double = prices.valueFor(currencyId)
}

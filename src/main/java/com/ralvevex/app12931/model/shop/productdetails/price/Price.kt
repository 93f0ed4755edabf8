package com.ralvevex.app12931.model.shop.productdetails.price

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * An amount in one of the app's currencies.
 */
@Parcelize
data class Price(
        @SerializedName("currencyId") val currencyId: Int,
        @SerializedName("value") val value: Double
) : Parcelable

/**
 * The value in the given currency, or 0 when the list has none in it.
 */
fun List<Price>?.valueFor(currencyId: Int): Double = this?.firstOrNull { it.currencyId == currencyId }?.value ?: 0.0

package com.ralvevex.app12931.model.shop.productdetails.dimension

import android.os.Parcelable
import com.ralvevex.app12931.model.Priceable
import com.ralvevex.app12931.model.shop.Discountable
import com.ralvevex.app12931.model.shop.productdetails.option.Option
import com.ralvevex.app12931.model.shop.productdetails.price.Price
import com.ralvevex.app12931.model.shop.productdetails.price.valueFor
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * One variant of a product (a combination of options) with its own prices, percent discount and
 * stock (quantity). quantityInCart counts the units of it in the cart.
 */
@Parcelize
data class Dimension(
        @SerializedName("id") val id: Int = 0,
        @SerializedName("options") val options: List<Option> = emptyList(),
        @SerializedName("prices") val prices: List<Price> = emptyList(),
        @SerializedName("isDiscount") val isDiscount: Boolean = false,
        @SerializedName("discount") val discount: Double = 0.0,
        @SerializedName("quantity") val quantity: Int = 0,
        var quantityInCart: Int = 0
) : Parcelable, Priceable, Discountable {

    val isDiscounted: Boolean
        @JvmName("getDiscounted")
        get() = isDiscount && discount > 0

    fun isDiscounted(): Boolean = isDiscounted

    override fun price(currencyId: Int): Double = prices.valueFor(currencyId)

    override fun discountedPrice(currencyId: Int): Double = discountedPrice(price(currencyId), isDiscount, discount)
}

/**
 * A percent discount taken off a price, e.g. 200.0 with 15 gives 170.0.
 */
fun discountedPrice(price: Double, isDiscount: Boolean, discountPercent: Double): Double =
        if (isDiscount) price - price * discountPercent / 100 else price

/**
 * No unit of it is left beyond those already in the cart.
 */
fun Dimension.isOutOfStock(): Boolean = quantity - quantityInCart <= 0

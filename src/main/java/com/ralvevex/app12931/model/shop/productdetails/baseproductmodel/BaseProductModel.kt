package com.ralvevex.app12931.model.shop.productdetails.baseproductmodel

import android.os.Parcelable
import com.ralvevex.app12931.model.Priceable
import com.ralvevex.app12931.model.shop.Discountable
import com.ralvevex.app12931.model.shop.productdetails.dimension.Dimension

/**
 * What a product and a proposed product share for showing prices: own prices and discount, or
 * those of its dimensions.
 */
abstract class BaseProductModel : Priceable, Discountable, Parcelable {
    abstract var pickedDimension: Dimension?
    abstract val dimensions: List<Dimension>?
    abstract val hasAnyDimension: Boolean
    abstract val isDiscount: Boolean
}

/**
 * The dimension that costs least in this currency after its discount; null without dimensions.
 */
fun BaseProductModel.lowestPriceDimension(currencyId: Int): Dimension? =
        dimensions?.minBy { it.discountedPrice(currencyId) }

/**
 * True when every dimension costs the same in this currency (or there are none).
 */
fun BaseProductModel.isDimensionPriceSame(currencyId: Int): Boolean =
        dimensions.orEmpty().map { it.discountedPrice(currencyId) }.distinct().size <= 1

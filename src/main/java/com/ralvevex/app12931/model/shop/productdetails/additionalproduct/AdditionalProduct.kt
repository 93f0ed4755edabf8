/*
 * Models a product offered alongside another one. It is read from JSON with a default for every
 * field and fills the overridden members of BaseProductModel. Prices are looked up per currency in
 * the prices list. The discounted price is worked out by the shared discountedPrice helper from
 * that price, the isDiscount flag and the discount value.
 */
package com.ralvevex.app12931.model.shop.productdetails.additionalproduct

import com.ralvevex.app12931.model.file.geekFile.GeekFile
import com.ralvevex.app12931.model.shop.productdetails.baseproductmodel.BaseProductModel
import com.ralvevex.app12931.model.shop.productdetails.dimension.Dimension
import com.ralvevex.app12931.model.shop.productdetails.dimension.discountedPrice
import com.ralvevex.app12931.model.shop.productdetails.price.Price
import com.ralvevex.app12931.model.shop.productdetails.price.valueFor
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * A product proposed with another one (bought together, or part of its set).
 */
@Parcelize
data class AdditionalProduct(
        @SerializedName("productId") val productId: Int = 0,
        @SerializedName("productName") val productName: String? = null,
        @SerializedName("files") val files: List<GeekFile> = emptyList(),
        @SerializedName("prices") val prices: List<Price> = emptyList(),
        @SerializedName("isDiscount") override val isDiscount: Boolean = false,
        @SerializedName("discount") val discount: Double = 0.0,
        @SerializedName("hasAnyDimension") override val hasAnyDimension: Boolean = false,
        @SerializedName("dimensions") override val dimensions: List<Dimension>? = null,
        override var pickedDimension: Dimension? = null
) : BaseProductModel() {

    /**
     * Both the flag and a positive amount are needed, so isDiscount true with a discount of 0.0
     * counts as not discounted.
     */
    fun isDiscounted(): Boolean = isDiscount && discount > 0

    /**
     * The base price in the given currency, as valueFor finds it in prices.
     */
    override fun price(currencyId: Int): Double = prices.valueFor(currencyId)

    /**
     * The three-argument call resolves to the imported helper, not to this one-argument method, so
     * it does not recurse.
     */
    override fun discountedPrice(currencyId: Int): Double = discountedPrice(price(currencyId), isDiscount, discount)
}

/**
 * The image of the first file, or null when there are no files or the first file has no image
 * name.
 */
fun AdditionalProduct.productPicture(): String? = files.firstOrNull()?.imageName

package com.ralvevex.app12931.model.shop.productdetails.product

import com.ralvevex.app12931.model.file.geekFile.GeekFile
import com.ralvevex.app12931.model.shop.productdetails.Description
import com.ralvevex.app12931.model.shop.productdetails.additionalproduct.AdditionalProduct
import com.ralvevex.app12931.model.shop.productdetails.baseproductmodel.BaseProductModel
import com.ralvevex.app12931.model.shop.productdetails.component.Component
import com.ralvevex.app12931.model.shop.productdetails.component.pickedPrice
import com.ralvevex.app12931.model.shop.productdetails.dimension.Dimension
import com.ralvevex.app12931.model.shop.productdetails.dimension.discountedPrice
import com.ralvevex.app12931.model.shop.productdetails.price.Price
import com.ralvevex.app12931.model.shop.productdetails.price.valueFor
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * A product of the shop. quantity is its stock when it has no dimensions (each dimension has its
 * own). discount is a percent. numberOfFreeComponents is how many component units come free.
 * pickedDimension, pickedComponents and quantityInCart describe it as a cart line.
 */
@Parcelize
data class ProductModel(
        @SerializedName("id") val id: Int = 0,
        @SerializedName("name") val name: String = "",
        @SerializedName("categoryName") val categoryName: String? = null,
        @SerializedName("files") val files: List<GeekFile> = emptyList(),
        @SerializedName("descriptions") val descriptions: MutableList<Description>? = null,
        @SerializedName("prices") val prices: List<Price> = emptyList(),
        @SerializedName("isDiscount") override val isDiscount: Boolean = false,
        @SerializedName("discount") val discount: Double = 0.0,
        @SerializedName("quantity") val quantity: Int = 0,
        @SerializedName("isWished") var isWished: Boolean = false,
        @SerializedName("isDeleted") val isDeleted: Boolean = false,
        @SerializedName("hasAnyDimension") override val hasAnyDimension: Boolean = false,
        @SerializedName("dimensions") override val dimensions: List<Dimension>? = null,
        @SerializedName("components") val components: List<Component> = emptyList(),
        @SerializedName("numberOfFreeComponents") val numberOfFreeComponents: Int = 0,
        @SerializedName("additionalProducts") val additionalProducts: List<AdditionalProduct> = emptyList(),
        @SerializedName("productsForSet") val productsForSet: List<AdditionalProduct> = emptyList(),
        @SerializedName("pickedDimension") override var pickedDimension: Dimension? = null,
        @SerializedName("pickedComponents") var pickedComponents: List<Component> = emptyList(),
        @SerializedName("quantityInCart") var quantityInCart: Int = 0
) : BaseProductModel() {

    val hasComponents: Boolean
        get() = components.isNotEmpty()

    val isDiscounted: Boolean
        get() = isDiscount && discount > 0

    override fun price(currencyId: Int): Double = prices.valueFor(currencyId)

    override fun discountedPrice(currencyId: Int): Double = discountedPrice(price(currencyId), isDiscount, discount)

    /**
     * What the cart line costs: the unit price (of the picked dimension when there is one, after
     * its discount) plus the paid components, times the units in the cart.
     */
    fun totalPrice(currencyId: Int): Double {
        val unitPrice = pickedDimension?.discountedPrice(currencyId) ?: discountedPrice(currencyId)
        val componentsPrice = pickedComponents.sumByDouble { it.pickedPrice(currencyId) }
        return (unitPrice + componentsPrice) * quantityInCart
    }
}

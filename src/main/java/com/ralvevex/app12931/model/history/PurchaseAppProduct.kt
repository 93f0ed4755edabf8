package com.ralvevex.app12931.model.history

import com.ralvevex.app12931.model.settings.Currency
import com.google.gson.annotations.SerializedName

/**
 * A product line of a past purchase. productComponents are the components picked for it, each
 * with its own amount and price.
 */
data class PurchaseAppProduct(
        @SerializedName("name") val name: String?,
        @SerializedName("imageName") val imageName: String?,
        @SerializedName("amount") val amount: Int,
        @SerializedName("price") val price: Double,
        @SerializedName("priceWithDiscount") val priceWithDiscount: Double,
        @SerializedName("currency") val currency: Currency,
        @SerializedName("productComponents") val productComponents: List<PurchaseAppProduct> = emptyList()
)

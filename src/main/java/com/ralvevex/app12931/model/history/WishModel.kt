package com.ralvevex.app12931.model.history

import com.ralvevex.app12931.model.shop.productdetails.price.Price
import com.google.gson.annotations.SerializedName

/**
 * A product in the wish list; wishId is the cursor of the list.
 */
data class WishModel(
        @SerializedName("wishId") val wishId: Int,
        @SerializedName("productId") val productId: Int,
        @SerializedName("name") val name: String?,
        @SerializedName("imageName") val imageName: String?,
        @SerializedName("prices") val prices: List<Price> = emptyList()
)

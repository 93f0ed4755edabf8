/*
 * Request body that names a product by its id, which may be null.
 */
package com.ralvevex.app12931.model.shop

import com.google.gson.annotations.SerializedName

data class ProductIdModel(
        @SerializedName("productId") val productId: Int?
)

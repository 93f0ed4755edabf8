package com.ralvevex.app12931.model.shop.productdetails

import com.ralvevex.app12931.model.shop.productdetails.product.ProductModel

/**
 * The cart as it is kept on the device between sessions.
 */
data class ProductCartStorageModel(
        var productModels: List<ProductModel> = emptyList()
)

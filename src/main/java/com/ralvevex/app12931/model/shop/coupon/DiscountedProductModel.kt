package com.ralvevex.app12931.model.shop.coupon

/**
 * A cart product's total before and after a coupon.
 */
data class DiscountedProductModel(
        val productName: String,
        val newPrice: Double,
        val oldPrice: Double
) {
    val name: String
        get() = productName
}

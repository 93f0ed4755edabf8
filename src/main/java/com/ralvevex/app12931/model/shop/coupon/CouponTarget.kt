package com.ralvevex.app12931.model.shop.coupon

/**
 * What a coupon applies to; type() is the number the server uses. Other numbers mean chosen
 * products or services.
 */
enum class CouponTarget(private val type: Int) {
    WHOLE_SHOP(0),
    ALL_SERVICES(1);

    fun type(): Int = type
}

package com.ralvevex.app12931.model.shop.coupon

import com.google.gson.annotations.SerializedName

/**
 * type() is the number the server uses for the kind of coupon.
 */
enum class CouponType(private val type: Int) {

    @SerializedName("2")
    FREE_SHIPPING(2);

    fun type(): Int = type
}

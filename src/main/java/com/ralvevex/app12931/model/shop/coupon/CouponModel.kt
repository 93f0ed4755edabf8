package com.ralvevex.app12931.model.shop.coupon

import com.google.gson.annotations.SerializedName

/**
 * A checked coupon: the product or service ids it applies to, and a percent or per-currency
 * discount (the percent wins).
 */
data class CouponModel(
        @SerializedName("type") val type: CouponType?,
        @SerializedName("applicantIds") val applicantIds: List<Int> = emptyList(),
        @SerializedName("percentDiscountAmount") val percentDiscountAmount: Int?,
        @SerializedName("discounts") val discounts: List<Discount> = emptyList()
)

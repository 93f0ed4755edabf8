package com.ralvevex.app12931.model.shop.coupon

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * A coupon advertised in the feed. type is a CouponType number and target a CouponTarget number;
 * a percentDiscountAmount wins over the per-currency discounts.
 */
@Parcelize
data class CouponFeed(
        @SerializedName("couponCode") val couponCode: String?,
        @SerializedName("imageName") val imageName: String?,
        @SerializedName("description") val description: String?,
        @SerializedName("type") val type: Int,
        @SerializedName("target") val target: Int,
        @SerializedName("percentDiscountAmount") val percentDiscountAmount: String?,
        @SerializedName("discounts") val discounts: List<Discount> = emptyList()
) : Parcelable

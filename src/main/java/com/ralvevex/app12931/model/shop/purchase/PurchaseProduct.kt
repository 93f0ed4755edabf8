package com.ralvevex.app12931.model.shop.purchase

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * One cart line of an order: the product, its picked dimension, how many, and its picked
 * components.
 */
@Parcelize
data class PurchaseProduct(
        @SerializedName("productId") val productId: Int,
        @SerializedName("dimensionId") val dimensionId: Int?,
        @SerializedName("amount") val amount: Int,
        @SerializedName("components") val components: List<PurchaseComponent>
) : Parcelable

/**
 * A picked component: how many of it come free and how many are paid.
 */
@Parcelize
data class PurchaseComponent(
        @SerializedName("productId") val productId: Int,
        @SerializedName("freeAmount") val freeAmount: Int,
        @SerializedName("paidAmount") val paidAmount: Int
) : Parcelable

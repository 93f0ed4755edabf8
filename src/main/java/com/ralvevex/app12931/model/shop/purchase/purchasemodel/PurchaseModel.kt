package com.ralvevex.app12931.model.shop.purchase.purchasemodel

import com.ralvevex.app12931.model.history.PurchaseAppProduct
import com.ralvevex.app12931.model.settings.Currency
import com.google.gson.annotations.SerializedName
import org.joda.time.LocalDateTime

/**
 * A past order. status: 0 new, 1 in progress, 2 delivered, 3 returned. The amounts are in
 * currency.
 */
data class PurchaseModel(
        @SerializedName("id") val id: Int,
        @SerializedName("orderedDate") val orderedDate: LocalDateTime,
        @SerializedName("status") val status: Int,
        @SerializedName("currency") val currency: Currency,
        @SerializedName("price") val price: Double,
        @SerializedName("shipmentPrice") val shipmentPrice: Double,
        @SerializedName("discount") val discount: Double,
        @SerializedName("products") val products: List<PurchaseAppProduct> = emptyList()
)

package com.ralvevex.app12931.model.shop.purchase

import com.google.gson.annotations.SerializedName

/**
 * The answer to an order or booking. With a redirectUrl or parameters, payment continues at the
 * provider; with neither, nothing is left to pay.
 */
data class PurchaseResponse(
        @SerializedName("paymentProviderType") val paymentProviderType: PaymentProviderType,
        @SerializedName("redirectUrl") val redirectUrl: String?,
        @SerializedName("parameters") val parameters: Map<String, String>?
)

/*
 * Pairs a payment provider's name, which may be null, with its type.
 */
package com.ralvevex.app12931.model.shop.purchase

import com.google.gson.annotations.SerializedName

data class PaymentProvider(
        @SerializedName("name") val name: String?,
        @SerializedName("type") val type: PaymentProviderType
)

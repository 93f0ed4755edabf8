package com.ralvevex.app12931.model.shop.purchase

import com.google.gson.annotations.SerializedName

/**
 * value() is the number sent as the purchase's payment provider.
 */
enum class PaymentProviderType(private val value: Int) {

    @SerializedName("0")
    NONE(0),

    @SerializedName("1")
    PAY_PAL(1),

    @SerializedName("2")
    CREDIT_GUARD(2),

    @SerializedName("3")
    VISA(3),

    @SerializedName("4")
    LIQ_PAY(4);

    fun value(): Int = value
}

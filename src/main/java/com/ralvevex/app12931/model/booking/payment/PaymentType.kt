package com.ralvevex.app12931.model.booking.payment

import com.google.gson.annotations.SerializedName

/**
 * Same codes as a purchase's paymentType: 0 credit card, 1 cash.
 */
enum class PaymentType {
    @SerializedName("0")
    CREDIT_CARD,

    @SerializedName("1")
    CASH
}

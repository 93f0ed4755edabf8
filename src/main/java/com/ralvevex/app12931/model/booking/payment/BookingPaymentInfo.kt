package com.ralvevex.app12931.model.booking.payment

import com.google.gson.annotations.SerializedName

/**
 * How a booking is paid: isFull false pays only the deposits. paymentProvider is the chosen
 * provider's value, -1 when none.
 */
data class BookingPaymentInfo(
        @SerializedName("paymentType") val paymentType: PaymentType,
        @SerializedName("currencyId") val currencyId: Int,
        @SerializedName("isFull") val isFull: Boolean,
        @SerializedName("paymentProvider") val paymentProvider: Int
)

/*
 * An amount of money in one currency, used for the prices, deposits and discounts of appointments.
 */
package com.ralvevex.app12931.model.history.appointment

import com.ralvevex.app12931.model.settings.Currency
import com.google.gson.annotations.SerializedName

data class AppointmentPrice(
        @SerializedName("currency") val currency: Currency,
        @SerializedName("value") val value: Double
)

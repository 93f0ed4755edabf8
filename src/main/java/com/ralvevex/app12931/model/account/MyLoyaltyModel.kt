/*
 * A loyalty discount as text: its description and its value, either of which may be null.
 */
package com.ralvevex.app12931.model.account

import com.google.gson.annotations.SerializedName

data class MyLoyaltyModel(
        @SerializedName("discountDescription") val discountDescription: String?,
        @SerializedName("discountValue") val discountValue: String?
)

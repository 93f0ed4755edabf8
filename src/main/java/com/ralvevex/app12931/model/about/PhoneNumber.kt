/*
 * One entry of AppDetailsModel.phoneNumbers, wrapped as the JSON nests it.
 */
package com.ralvevex.app12931.model.about

import com.google.gson.annotations.SerializedName

data class PhoneNumber(
        @SerializedName("phoneNumber") val phoneNumber: String
)

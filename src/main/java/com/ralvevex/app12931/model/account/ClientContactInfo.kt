package com.ralvevex.app12931.model.account

import com.google.gson.annotations.SerializedName

/**
 * Only the fields that were set are sent; the others stay null and Gson leaves them out.
 */
data class ClientContactInfo(
        @SerializedName("firstName") var firstName: String? = null,
        @SerializedName("lastName") var lastName: String? = null,
        @SerializedName("phoneNumber") var phoneNumber: String? = null,
        @SerializedName("email") var email: String? = null
)

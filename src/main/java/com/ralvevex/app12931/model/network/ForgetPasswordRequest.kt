/*
 * Request body for a forgotten password: the email and the app's id.
 */
package com.ralvevex.app12931.model.network

import com.google.gson.annotations.SerializedName

data class ForgetPasswordRequest(
        @SerializedName("email") val email: String,
        @SerializedName("appId") val appId: Int
)

package com.ralvevex.app12931.model.network

import com.google.gson.annotations.SerializedName

/**
 * A way to sign in: "Google" signs in natively, any other provider through the web login page.
 * iconPath is an absolute URL.
 */
data class LoginTypeModel(
        @SerializedName("provider") val provider: String,
        @SerializedName("iconPath") val iconPath: String,
        @SerializedName("isActive") val isActive: Boolean
)

package com.ralvevex.app12931.model.about

import com.google.gson.annotations.SerializedName

/**
 * iconPath is an absolute image URL.
 */
data class SocialLink(
        @SerializedName("url") val url: String,
        @SerializedName("iconPath") val iconPath: String?
)

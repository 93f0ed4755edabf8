package com.ralvevex.app12931.model.settings

import com.google.gson.annotations.SerializedName

/**
 * app is the app's own link. A post's link is feedPattern with replaceableKey replaced by the
 * post id.
 */
data class ShareConfig(
        @SerializedName("app") val app: String,
        @SerializedName("feedPattern") val feedPattern: String?,
        @SerializedName("replaceableKey") val replaceableKey: String?
)

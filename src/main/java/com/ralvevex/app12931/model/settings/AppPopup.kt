package com.ralvevex.app12931.model.settings

import com.google.gson.annotations.SerializedName

/**
 * A marketing popup. The action button shows only with both buttonTitle and url.
 */
data class AppPopup(
        @SerializedName("title") val title: String?,
        @SerializedName("description") val description: String?,
        @SerializedName("image") val image: String?,
        @SerializedName("url") val url: String?,
        @SerializedName("buttonTitle") val buttonTitle: String?,
        @SerializedName("delay") val delay: Long,
        @SerializedName("trigger") val trigger: TriggerType
)

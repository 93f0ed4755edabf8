package com.ralvevex.app12931.model.addon

import com.ralvevex.app12931.model.serverattachment.ServerAttachment
import com.google.gson.annotations.SerializedName

/**
 * One section of an addon tab.
 */
data class TabSectionsItem(
        @SerializedName("id") val id: Int,
        @SerializedName("title") val title: String?,
        @SerializedName("description") val description: String?,
        @SerializedName("imagePreview") val imagePreview: String?,
        @SerializedName("attachments") val attachments: List<ServerAttachment>,
        @SerializedName("buttons") val buttons: List<ButtonsItem>,
        @SerializedName("displayButtonsAsLink") val displayButtonsAsLink: Boolean
)

package com.ralvevex.app12931.model.feed

import com.ralvevex.app12931.model.OpenGraph
import com.ralvevex.app12931.model.serverattachment.ServerAttachment
import com.google.gson.annotations.SerializedName

/**
 * Sent to edit a post and answered back as edited; text is the post's new text.
 */
data class EditFeedModel(
        @SerializedName("id") var id: Int = 0,
        @SerializedName("description") var description: String? = null,
        @SerializedName("attachments") var attachments: List<ServerAttachment?> = emptyList(),
        @SerializedName("openGraph") var openGraph: OpenGraph? = null
) {
    val text: String?
        get() = description
}

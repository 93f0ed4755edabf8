/*
 * Gson body for a new post: optional text, an attachment list that may hold nulls, and an optional
 * OpenGraph. All three fields default, so the body can start empty.
 */
package com.ralvevex.app12931.model.feed

import com.ralvevex.app12931.model.OpenGraph
import com.ralvevex.app12931.model.serverattachment.ServerAttachment
import com.google.gson.annotations.SerializedName

data class NewFeedModel(
        @SerializedName("description") var description: String? = null,
        @SerializedName("attachments") var attachments: List<ServerAttachment?> = emptyList(),
        @SerializedName("openGraph") var openGraph: OpenGraph? = null
)

package com.ralvevex.app12931.model.chat

import com.google.gson.annotations.SerializedName

/**
 * Says that messageId of the conversation was seen.
 */
data class ChatSeenModel(
        @SerializedName("conversationId") val conversationId: String?,
        @SerializedName("messageId") val messageId: Int
)

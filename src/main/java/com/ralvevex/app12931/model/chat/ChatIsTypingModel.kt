/*
 * Gson body carrying one nullable conversationId under that same key.
 */
package com.ralvevex.app12931.model.chat

import com.google.gson.annotations.SerializedName

data class ChatIsTypingModel(
        @SerializedName("conversationId") val conversationId: String?
)

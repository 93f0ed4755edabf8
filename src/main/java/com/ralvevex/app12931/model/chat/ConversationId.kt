/*
 * Wraps one nullable conversation id for Gson, under the key conversationId.
 */
package com.ralvevex.app12931.model.chat

import com.google.gson.annotations.SerializedName

data class ConversationId(
        @SerializedName("conversationId") val conversationId: String?
)

package com.ralvevex.app12931.model.chat.chatcreatemessage

import com.ralvevex.app12931.model.Location
import com.ralvevex.app12931.model.chat.Member
import com.ralvevex.app12931.model.serverattachment.ServerAttachment
import com.google.gson.annotations.SerializedName

/**
 * Body of POST Chat/App. A first message has no conversationId and names its members instead;
 * the server then creates the conversation.
 */
data class ChatCreateMessage(
        @SerializedName("conversationId") val conversationId: String?,
        @SerializedName("body") val body: String,
        @SerializedName("randomId") val randomId: String,
        @SerializedName("members") val members: List<Member>? = null,
        @SerializedName("attachments") var attachments: List<ServerAttachment> = emptyList(),
        @SerializedName("location") var location: Location? = null
)

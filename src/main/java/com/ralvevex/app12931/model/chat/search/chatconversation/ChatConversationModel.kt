/*
 * Models a chat search row for an existing conversation, with view type 0, and builds one from an
 * incoming message. fromMessage uses the message owner as the only member and the message itself
 * as lastMessage, and picks the type from who takes part.
 */
package com.ralvevex.app12931.model.chat.search.chatconversation

import com.ralvevex.app12931.model.chat.MemberType
import com.ralvevex.app12931.model.chat.chatmember.ChatMember
import com.ralvevex.app12931.model.chat.chatmessage.ChatMessage
import com.ralvevex.app12931.model.chat.search.BaseChatSearchModel
import com.google.gson.annotations.SerializedName

/**
 * A conversation of the client; the first member is the other party.
 */
data class ChatConversationModel(
        @SerializedName("id") val id: String?,
        @SerializedName("type") val type: Type,
        @SerializedName("members") val members: List<ChatMember>,
        @SerializedName("lastMessage") var lastMessage: ChatMessage? = null
) : BaseChatSearchModel {

    override val viewType: Int
        get() = 0

    /**
     * Gson maps the JSON strings "0" and "1" to these constants.
     */
    enum class Type {
        @SerializedName("0")
        CLIENT_TO_ADMIN,

        @SerializedName("1")
        CLIENT_TO_CLIENT
    }
}

/**
 * The conversation a received message belongs to, with its sender as the member shown.
 */
fun fromMessage(message: ChatMessage): ChatConversationModel {
    // Any non-client owner or member makes it an admin conversation. For example, a client owner
    // with members [CLIENT, ADMIN] gives CLIENT_TO_ADMIN; a null member list counts as empty.
    val withAdmin = message.owner.memberType != MemberType.CLIENT ||
            message.members.orEmpty().any { it.memberType != MemberType.CLIENT }
    return ChatConversationModel(
            id = message.conversationId,
            type = if (withAdmin) ChatConversationModel.Type.CLIENT_TO_ADMIN else ChatConversationModel.Type.CLIENT_TO_CLIENT,
            members = listOf(message.owner),
            lastMessage = message)
}

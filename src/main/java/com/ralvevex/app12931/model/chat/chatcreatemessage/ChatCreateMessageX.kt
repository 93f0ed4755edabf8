package com.ralvevex.app12931.model.chat.chatcreatemessage

import com.ralvevex.app12931.model.chat.Member
import com.ralvevex.app12931.model.chat.MemberType
import com.ralvevex.app12931.model.chat.MessageStatus
import com.ralvevex.app12931.model.chat.MessageType
import com.ralvevex.app12931.model.chat.chatmember.ChatMember
import com.ralvevex.app12931.model.chat.chatmessage.ChatMessage
import java.util.UUID

private fun newRandomId(): String = UUID.randomUUID().toString()

/**
 * A message to an existing conversation.
 */
fun conversationMessage(conversationId: String?, body: String): ChatCreateMessage =
        ChatCreateMessage(conversationId = conversationId, body = body, randomId = newRandomId())

/**
 * The first message to the given clients; the server opens the conversation.
 */
fun initialWithClients(clientIds: List<Int>, body: String): ChatCreateMessage =
        ChatCreateMessage(conversationId = null,
                body = body,
                randomId = newRandomId(),
                members = clientIds.map { Member(it, MemberType.CLIENT) })

/**
 * The first message to the app's admin, who has no id of his own.
 */
fun initialWithAdmin(body: String): ChatCreateMessage =
        ChatCreateMessage(conversationId = null,
                body = body,
                randomId = newRandomId(),
                members = listOf(Member(null, MemberType.ADMIN)))

/**
 * Sends a failed message again, with the same randomId so that its local copy is replaced.
 */
fun fromChatMessage(message: ChatMessage): ChatCreateMessage =
        ChatCreateMessage(conversationId = message.conversationId,
                body = message.body ?: "",
                randomId = message.randomId,
                members = message.members,
                attachments = message.attachments ?: emptyList(),
                location = message.location)

/**
 * The local, not sent copy of a message whose sending failed, owned by the given client.
 */
fun createMessageToRetry(message: ChatCreateMessage, ownerId: Int, messageType: MessageType): ChatMessage =
        ChatMessage(conversationId = message.conversationId,
                body = message.body,
                createdOn = System.currentTimeMillis(),
                owner = ChatMember(ownerId, MemberType.CLIENT),
                isOwn = true,
                status = MessageStatus.NOT_SENT,
                messageType = messageType,
                randomId = message.randomId,
                members = message.members,
                location = message.location,
                attachments = message.attachments)

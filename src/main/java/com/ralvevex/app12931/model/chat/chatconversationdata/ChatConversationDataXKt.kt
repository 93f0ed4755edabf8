/*
 * Builds ChatConversationData for three cases and tells them apart. For a known conversation it
 * sets conversationId. For a new chat with a user it sets pendingUserId to that user's id. For an
 * admin chat it sets pendingUserId to ADMIN. The hasConversationId, hasPendingUserId and
 * isPendingUserAdmin checks let callers tell these cases apart without reading the raw fields.
 */
@file:JvmName("ChatConversationDataXKt")

package com.ralvevex.app12931.model.chat.chatconversationdata

import com.ralvevex.app12931.model.account.usermodel.User
import com.ralvevex.app12931.model.account.usermodel.fullName
import com.ralvevex.app12931.model.chat.ChatInitialMessage
import com.ralvevex.app12931.model.chat.MemberType
import com.ralvevex.app12931.model.chat.chatmember.fullName
import com.ralvevex.app12931.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app12931.model.chat.search.newuserconversation.NewUserConversationModel
import com.ralvevex.app12931.model.chat.search.newuserconversation.fullName

/**
 * Marks that there is no pending user, and matches the constructor default.
 */
const val NO_USER = -1

const val ADMIN = 0

val ChatConversationData.hasConversationId: Boolean
    get() = conversationId != null

/**
 * True only for a real user id, which excludes both NO_USER and the ADMIN marker: -1 and 0 give
 * false, and 42 gives true.
 */
val ChatConversationData.hasPendingUserId: Boolean
    get() = pendingUserId != NO_USER && pendingUserId != ADMIN

fun ChatConversationData.isPendingUserAdmin(): Boolean = pendingUserId == ADMIN

fun existedChatRoomWithUser(conversation: ChatConversationModel, adminTitle: String): ChatConversationData {
    // Throws IllegalStateException when the member list is empty, and the first member is then
    // taken as the other party.
    check(conversation.members.isNotEmpty()) { "Must be members in conversations!" }
    val companion = conversation.members.first()
    val companionTitle = if (companion.memberType != MemberType.ADMIN) {
        companion.fullName
    } else {
        adminTitle
    }
    return ChatConversationData(
            title = companionTitle,
            conversationId = conversation.id
    )
}

fun initialChatRoomWithUser(user: NewUserConversationModel): ChatConversationData =
        ChatConversationData(
                title = user.fullName,
                pendingUserId = user.id
        )

fun initialChatRoomWithUser(user: User): ChatConversationData =
        ChatConversationData(
                title = user.fullName(),
                pendingUserId = user.id
        )

fun chatRoomWithAdmin(title: String, initialMessage: ChatInitialMessage?): ChatConversationData =
        ChatConversationData(
                title = title,
                initialMessage = initialMessage,
                pendingUserId = ADMIN
        )

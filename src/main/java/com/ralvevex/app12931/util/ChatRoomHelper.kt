/*
 * Builds and styles the chat room list. consolidateMessages flattens messages newest day first,
 * and each day's messages are followed by that day's DateItem; addNewDateMessageGroup prepends
 * entries in the same layout. getMessageBackgroundType compares each message with its neighbours
 * to pick a bubble shape, and the two setup functions turn that shape into drawables, corner radii
 * and avatar visibility.
 */
package com.ralvevex.app12931.util

import android.content.Context
import android.view.View
import androidx.cardview.widget.CardView
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.fragment.chat.room.BackgroundType
import com.ralvevex.app12931.model.Location
import com.ralvevex.app12931.model.chat.DateItem
import com.ralvevex.app12931.model.chat.ListItem
import com.ralvevex.app12931.model.chat.MemberType
import com.ralvevex.app12931.model.chat.MessageStatus
import com.ralvevex.app12931.model.chat.MessageType
import com.ralvevex.app12931.model.chat.chatcreatemessage.ChatCreateMessage
import com.ralvevex.app12931.model.chat.chatmember.ChatMember
import com.ralvevex.app12931.model.chat.chatmessage.ChatMessage
import com.ralvevex.app12931.model.file.attachmentmodel.AttachmentModel
import com.ralvevex.app12931.util.extension.isEmptyOrNullCollection
import com.joooonho.SelectableRoundedImageView
import java.util.Date
import java.util.TreeMap

/**
 * isExistMoreThenOneMessage needs more than this many items; one message plus its date item makes
 * exactly two.
 */
private const val MIN_SIZE_OF_ITEMS_LIST = 2

/**
 * The TreeMap keys run oldest first, so walking them backwards puts the newest day first. Example:
 * m1 and m2 on day A, then m3 on a later day B, give [m3, B, m1, m2, A].
 */
fun consolidateMessages(messages: List<ChatMessage>): List<ListItem> {

    val consolidatedList = ArrayList<ListItem>()
    val groupedHashMap = groupDataIntoHashMap(messages)
    val keys = ArrayList(groupedHashMap.keys)

    for (i in keys.indices.reversed()) {

        val date = keys[i]
        val dateItem = DateItem()
        dateItem.date = date

        val list = groupedHashMap[date]!!
        consolidatedList.addAll(list)

        consolidatedList.add(dateItem)
    }

    return consolidatedList

}

/**
 * Compares the getDate values of both createdOn stamps; lastMessage must be non-null despite its
 * nullable type.
 */
fun isMessageFromNewDate(newChatMessage: ChatMessage,
                         lastMessage: ChatMessage?): Boolean {

    val newMsgDate = getDate(newChatMessage.createdOn)
    val lastMsgDate = getDate(lastMessage!!.createdOn)
    return (newMsgDate != lastMsgDate)
}

// List item type 1 marks a chat message
fun getLastMessage(listItems: List<ListItem>): ChatMessage? =
        listItems.firstOrNull { it.type == 1 } as ChatMessage?

fun isExistMoreThenOneMessage(listItems: List<ListItem>): Boolean =
        !listItems.isEmptyOrNullCollection() && listItems.size > MIN_SIZE_OF_ITEMS_LIST

/**
 * Builds a local outgoing message stamped with the current time, marked as mine and NOT_SENT, and
 * owned by a CLIENT member with userId; the request's conversationId must be set.
 */
fun getMessageForPreview(chatCreateMessage: ChatCreateMessage,
                         attachmentModel: AttachmentModel?,
                         messageType: MessageType,
                         location: Location?,
                         userId: Int): ChatMessage =

        ChatMessage(createdOn = System.currentTimeMillis(),
                isMine = true,
                status = MessageStatus.NOT_SENT,
                owner = ChatMember(userId, MemberType.CLIENT),
                type = messageType,
                conversationId = chatCreateMessage.conversationId!!,
                randomId = chatCreateMessage.randomId,
                body = chatCreateMessage.body,
                members = chatCreateMessage.members,
                location = location,
                attachment = attachmentModel)

/**
 * For SINGLE, all four radii are rounded. For the other shapes, mine and others' bubbles zero
 * mirrored corners; for example, MIDDLE zeros the second and fourth radii for mine and the first
 * and third for others.
 */
fun setupImageMsgBackground(menuController: MenuController, imageView: SelectableRoundedImageView, messageBackgroundType: BackgroundType, isMineMsg: Boolean) {

    val imgCornerRadius = menuController.mainTemplate.getChatRoomImgCornerRadiusDp(menuController.activity as Context)

    when (messageBackgroundType) {

        BackgroundType.MIDDLE ->
            if (isMineMsg) {
                imageView.setCornerRadiiDP(imgCornerRadius, 0f, imgCornerRadius, 0f)
            } else imageView.setCornerRadiiDP(0f, imgCornerRadius, 0f, imgCornerRadius)

        BackgroundType.BOTTOM ->
            if (isMineMsg) {
                imageView.setCornerRadiiDP(imgCornerRadius, imgCornerRadius, imgCornerRadius, 0f)
            } else imageView.setCornerRadiiDP(imgCornerRadius, imgCornerRadius, 0f, imgCornerRadius)

        BackgroundType.SINGLE ->
            imageView.setCornerRadiiDP(imgCornerRadius, imgCornerRadius, imgCornerRadius, imgCornerRadius)

        BackgroundType.TOP ->
            if (isMineMsg) {
                imageView.setCornerRadiiDP(imgCornerRadius, 0f, imgCornerRadius, imgCornerRadius)
            } else imageView.setCornerRadiiDP(0f, imgCornerRadius, imgCornerRadius, imgCornerRadius)
    }
}

/**
 * Passes a null avatar, so SINGLE and TOP skip the visibility step, and BOTTOM and MIDDLE hand
 * null to the template.
 */
fun setupMessageBackground(menuController: MenuController,
                           backgroundType: BackgroundType,
                           messageView: View,
                           isMineMsg: Boolean) = setupMessageBackground(menuController, backgroundType, messageView, null, isMineMsg)

/**
 * SINGLE and TOP always show the avatar, while BOTTOM and MIDDLE let the template set it from
 * isMineMsg.
 */
fun setupMessageBackground(menuController: MenuController,
                           backgroundType: BackgroundType,
                           messageView: View,
                           userLogo: CardView?,
                           isMineMsg: Boolean) {

    val mainTemplate = menuController.mainTemplate

    when (backgroundType) {

        BackgroundType.BOTTOM -> {
            messageView.setBackgroundResource(if (isMineMsg) mainTemplate.chatRoomMineBottomBgDrawable
            else mainTemplate.chatRoomOtherBottomBgDrawable)
            mainTemplate.setUserPhotoVisibility(isMineMsg, userLogo)
        }

        BackgroundType.SINGLE -> {
            messageView.setBackgroundResource(if (isMineMsg) mainTemplate.chatRoomMineSingleBgDrawable
            else mainTemplate.chatRoomOtherSingleBgDrawable)
            userLogo?.visibility = View.VISIBLE
        }

        BackgroundType.TOP -> {
            messageView.setBackgroundResource(if (isMineMsg) mainTemplate.chatRoomMineTopBgDrawable
            else mainTemplate.chatRoomOtherTopBgDrawable)
            userLogo?.visibility = View.VISIBLE
        }
        BackgroundType.MIDDLE -> {
            messageView.setBackgroundResource(if (isMineMsg) mainTemplate.chatRoomMineMiddleBgDrawable
            else mainTemplate.chatRoomOtherMiddleBgDrawable)
            mainTemplate.setUserPhotoVisibility(isMineMsg, userLogo)
        }
    }
}

/**
 * The item at position must be a ChatMessage, and only neighbours of type 1 with the same owner id
 * count. Example: [A1, A2, A3, date] from one owner gives TOP at 0, MIDDLE at 1 and BOTTOM at 2.
 */
fun getMessageBackgroundType(listItems: List<ListItem>, position: Int): BackgroundType {

    val positionBefore = position - 1
    val positionAfter = position + 1

    val previousListItem = if (positionBefore < 0)
        null else listItems[positionBefore]

    val nextListItem = if (positionAfter >= listItems.size)
        null else listItems[positionAfter]

    val messageOwnerId = (listItems[position] as ChatMessage).owner.id

    if (previousListItem == null) {
        if (nextListItem == null) {
            return BackgroundType.SINGLE
        } else {
            return if (nextListItem.type == 1 &&
                    (nextListItem as ChatMessage).owner.id == messageOwnerId) {
                BackgroundType.TOP
            } else BackgroundType.SINGLE
        }
    } else {
        // With both neighbours present: matches on both sides give MIDDLE, only the previous gives
        // BOTTOM, only the next falls through to TOP, and neither gives SINGLE.
        if (nextListItem != null) {

            val isTopListItemOwner = previousListItem.type == 1 &&
                    (previousListItem as ChatMessage).owner.id == messageOwnerId

            val isBottomListItemOwner = nextListItem.type == 1 &&
                    (nextListItem as ChatMessage).owner.id == messageOwnerId

            if (isTopListItemOwner || isBottomListItemOwner) {
                if (isTopListItemOwner && isBottomListItemOwner) {
                    return BackgroundType.MIDDLE
                } else if (isTopListItemOwner) {
                    return BackgroundType.BOTTOM
                }
            } else return BackgroundType.SINGLE
        }
        // Also reached when there is a previous item but no next one; lists from
        // consolidateMessages always end with a DateItem.
        return BackgroundType.TOP
    }
}

/**
 * Inserting the date first and then the message gives [message, date, ...], which matches the
 * layout of consolidateMessages.
 */
fun addNewDateMessageGroup(message: ChatMessage, listItems: MutableList<ListItem>) {

    val newDateItem = DateItem()
    newDateItem.date = getDate(message.createdOn)
    listItems.add(0, newDateItem)
    listItems.add(0, message)
}

/**
 * Each day's list keeps the messages in input order.
 */
private fun groupDataIntoHashMap(chatMessages: List<ChatMessage>): TreeMap<Date, MutableList<ChatMessage>> {

    val groupedHashMap = TreeMap<Date, MutableList<ChatMessage>>()
    var list: MutableList<ChatMessage>

    for (message in chatMessages) {
        val date = getDate(message.createdOn)

        if (groupedHashMap.containsKey(date)) {
            groupedHashMap[date]?.add(message)
        } else {
            list = arrayListOf()
            list.add(message)
            groupedHashMap[date] = list
        }
    }

    return groupedHashMap
}

/*
 * Turns a conversation's last message into preview text: the body when it is non-empty, otherwise
 * one label per attachment type, or a location label when there are no attachments. Attachments
 * are first counted per type value, and that map decides which labels are appended.
 */
package com.ralvevex.app12931.util

import android.content.Context
import com.ralvevex.app12931.R
import com.ralvevex.app12931.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app12931.model.file.ServerAttachmentType
import com.ralvevex.app12931.model.serverattachment.ServerAttachment
import com.ralvevex.app12931.util.extension.sortHashMapByValue

fun getLastMessageChatHistory(model: ChatConversationModel,
                              context: Context): String {
    val lastMessage = model.lastMessage
    // An empty or missing body falls back to the attachment summary, which needs lastMessage and
    // its attachments list to be non-null.
    return if (lastMessage?.body.isNullOrEmpty())
        getLastMessageString(model, context)
    else lastMessage!!.body!!
}

private fun getLastMessageString(lastMessageBody: ChatConversationModel, context: Context): String {

    val attachments = lastMessageBody.lastMessage!!.attachments!!
    // Only the map's keys become text, so two images still give a single image label.
    val attachmentsGrouped = getAttachmentsMessage(attachments)
    val stringBuilder = StringBuilder()
    val location = lastMessageBody.lastMessage!!.location

    if (attachmentsGrouped.entries.size > 0) {
        // Labels are joined with no separator, in the map's iteration order; a type outside these
        // four adds nothing.
        attachmentsGrouped.forEach {
            when (it.key) {
                ServerAttachmentType.IMAGE.value -> stringBuilder.append(context.getString(R.string.ATTACHMENT_IMAGE))
                ServerAttachmentType.VIDEO.value -> stringBuilder.append(context.getString(R.string.ATTACHMENT_VIDEO))
                ServerAttachmentType.AUDIO.value -> stringBuilder.append(context.getString(R.string.ATTACHMENT_AUDIO))
                ServerAttachmentType.FILE.value -> stringBuilder.append(context.getString(R.string.ATTACHMENT_FILE))
            }
        }
    } else if (location != null)
        // The location label is used only when there are no attachments; with neither, the result
        // is an empty string.
        stringBuilder.append(context.getString(R.string.LOCATION))

    return stringBuilder.toString()
}

private fun getAttachmentsMessage(attachments: List<ServerAttachment>): HashMap<Int, Int> {

    // Counts per type value; for example, IMAGE, IMAGE, VIDEO gives {IMAGE.value=2, VIDEO.value=1}
    // before it is passed to sortHashMapByValue.
    val attachmentTypes = HashMap<Int, Int>()

    for (attachment in attachments) {
        val type = attachment.type.value
        if (attachmentTypes.containsKey(type)) {
            val oldValue = attachmentTypes[type]
            attachmentTypes[type] = oldValue!! + 1
        } else attachmentTypes[type] = 1

    }

    return sortHashMapByValue(attachmentTypes)
}

/*
 * Fills a conversation row's photo, name, last message and time from a conversation model. The
 * history and search holders each own one binder. bind draws the whole row, and bindLastMessage
 * can be called alone to refresh only the message and time.
 */
package com.ralvevex.app12931.recycler.holder.chat

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.chat.chatmember.fullName
import com.ralvevex.app12931.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app12931.util.getLastMessageChatHistory
import com.ralvevex.app12931.util.getRelativeTime

/**
 * A conversation row (history and search share it): the other party's photo and name, the last
 * message and when it came.
 */
internal class ConversationRowBinder(root: View, private val menuController: MenuController) {

    private val photoIv: ImageView = root.findViewById(R.id.conversation_photo)
    private val nameTv: TextView = root.findViewById(R.id.conversation_name)
    private val lastMessageTv: TextView = root.findViewById(R.id.conversation_last_message)
    private val dateTv: TextView = root.findViewById(R.id.conversation_date)

    fun bind(model: ChatConversationModel) {
        // Only the first member is shown. With no members, the name becomes null and the
        // downloader is given a null image name.
        val member = model.members.firstOrNull()
        nameTv.text = member?.fullName
        menuController.imageDownloader.downloadArtyGeekImage(photoIv, member?.imageName, R.drawable.placeholder_user_image)
        bindLastMessage(model)
    }

    fun bindLastMessage(model: ChatConversationModel) {
        val lastMessage = model.lastMessage
        // A conversation with no last message gets empty text without calling the formatter.
        lastMessageTv.text = if (lastMessage == null) "" else getLastMessageChatHistory(model, lastMessageTv.context)
        // A relative time such as "5 minutes ago"; empty when there is no message.
        dateTv.text = lastMessage?.createdOn?.getRelativeTime().orEmpty()
    }
}

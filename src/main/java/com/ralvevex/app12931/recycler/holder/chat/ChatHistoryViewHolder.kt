package com.ralvevex.app12931.recycler.holder.chat

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.chat.chatmessage.ChatMessage
import com.ralvevex.app12931.model.chat.search.chatconversation.ChatConversationModel

/**
 * A conversation in the chat history; a tap opens it. A message received while it is shown only
 * replaces the last-message line.
 */
class ChatHistoryViewHolder(root: View, private val menuController: MenuController) : RecyclerView.ViewHolder(root) {

    private val binder = ConversationRowBinder(root, menuController)
    private lateinit var model: ChatConversationModel

    fun bind(model: ChatConversationModel) {
        this.model = model
        binder.bind(model)
        itemView.setOnClickListener { menuController.navigationController.goExistedChatRoom(this.model) }
    }

    fun receiveNewMessage(message: ChatMessage) {
        model.lastMessage = message
        binder.bindLastMessage(model)
    }
}

/*
 * A row holder for a conversation found by search. It delegates drawing to the shared conversation
 * row binder and reports taps to the search adapter's listener instead of navigating itself.
 */
package com.ralvevex.app12931.recycler.holder.chat

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app12931.recycler.adapter.chat.ChatSearchAdapter

/**
 * A conversation found by the chat search; a tap opens it.
 */
class ChatSearchConversationViewHolder(root: View,
                                       menuController: MenuController,
                                       private val onSendMessageClickListener: ChatSearchAdapter.OnSendMessageClickListener)
    : RecyclerView.ViewHolder(root) {

    /**
     * The binder looks up its views once, when the holder is created.
     */
    private val binder = ConversationRowBinder(root, menuController)

    fun bind(model: ChatConversationModel) {
        binder.bind(model)
        // The listener is replaced on every bind, so a recycled row reports the conversation it
        // currently shows.
        itemView.setOnClickListener { onSendMessageClickListener.onOpenConversationClicked(model) }
    }
}

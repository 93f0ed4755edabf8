/*
 * Lists chat conversations using the row layout chosen by the main template. addAll replaces the
 * whole list and redraws it. When a row is changed with payloads, ChatMessageReceivedEvent
 * payloads are passed to the holder as new messages instead of rebinding the row. A change with no
 * payload binds the full conversation again.
 */
package com.ralvevex.app12931.recycler.adapter.chat

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app12931.model.eventbus.chat.ChatMessageReceivedEvent
import com.ralvevex.app12931.recycler.holder.chat.ChatHistoryViewHolder

class ChatHistoryAdapter(private val menuController: MenuController) : RecyclerView.Adapter<ChatHistoryViewHolder>() {

    private val items: ArrayList<ChatConversationModel> = ArrayList()

    fun addAll(conversationModels: List<ChatConversationModel>) {
        items.clear()
        items.addAll(conversationModels)
        notifyDataSetChanged()
    }

    /**
     * Returns the adapter's own list rather than a copy. Edits made through it show in rows only
     * after a notify call.
     */
    fun getConversations(): ArrayList<ChatConversationModel> {
        return items
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatHistoryViewHolder {
        val layoutID = menuController.mainTemplate.conversationItemLayoutId
        val view = LayoutInflater.from(parent.context).inflate(layoutID, parent, false)
        return ChatHistoryViewHolder(view, menuController)
    }

    override fun onBindViewHolder(holder: ChatHistoryViewHolder, position: Int) {
        holder.bind(items[position])
    }

    /**
     * RecyclerView passes a non-empty list here when notifyItemChanged was called with a payload.
     * Several payloads for one row may arrive together, so each event is applied in turn.
     */
    override fun onBindViewHolder(holder: ChatHistoryViewHolder, position: Int, events: List<Any>) {
        if (events.isNotEmpty()) {
            events.filterIsInstance<ChatMessageReceivedEvent>()
                .forEach {
                    holder.receiveNewMessage(it.chatMessage)
                }
        } else {
            holder.bind(items[position])
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

}

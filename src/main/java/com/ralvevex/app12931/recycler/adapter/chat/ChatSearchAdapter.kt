/*
 * Shows chat search results in one list: existing conversations, users to start a new conversation
 * with, and an optional delimiter row. A row's view type comes from its model's viewType, and a
 * null entry becomes the delimiter. The add...List methods clear the list before filling it, while
 * the pagination methods append to it. Both clickable holders receive the same
 * OnSendMessageClickListener, which reports create and open actions.
 */
package com.ralvevex.app12931.recycler.adapter.chat

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.chat.search.BaseChatSearchModel
import com.ralvevex.app12931.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app12931.model.chat.search.newuserconversation.NewUserConversationModel
import com.ralvevex.app12931.recycler.holder.chat.ChatSearchConversationViewHolder
import com.ralvevex.app12931.recycler.holder.chat.ChatSearchDelimeterViewHolder
import com.ralvevex.app12931.recycler.holder.chat.ChatSearchUserViewHolder

import timber.log.Timber

class ChatSearchAdapter(val menuController: MenuController,
                        private val onSendMessageClickListener: OnSendMessageClickListener)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * getItemViewType returns a model's own viewType, which is compared against these values
         * when holders are created and bound.
         */
        const val CONVERSATION_VIEW_TYPE = 0
        const val USER_VIEW_TYPE = 1
        /**
         * This type is used only for null entries, so it is kept private.
         */
        private const val DELIMETER_VIEW_TYPE = 2
    }

    // A null entry marks the delimiter row
    private val chatSearchModels: MutableList<BaseChatSearchModel?> = mutableListOf()

    /**
     * Replaces everything, including any delimiter, with conversations only.
     */
    fun addChatConversationList(chatConversations: List<ChatConversationModel>) {
        Timber.d("ChatSearchAdapter add all")
        chatSearchModels.clear()
        chatSearchModels.addAll(chatConversations)
        notifyDataSetChanged()
    }

    fun addUserConversationList(userConversations: List<NewUserConversationModel>) {
        Timber.d("addUserConversationList")
        chatSearchModels.clear()
        chatSearchModels.addAll(userConversations)
        notifyDataSetChanged()
    }

    /**
     * Appends after the existing rows, then redraws the whole list.
     */
    fun addUserPaginationList(userConversationModels: List<NewUserConversationModel>) {
        Timber.d("addUserPaginationList")
        chatSearchModels.addAll(userConversationModels)
        notifyDataSetChanged()
    }

    fun addConversationPaginationList(chatConversations: List<ChatConversationModel>) {
        Timber.d("addConversationPaginationList")
        chatSearchModels.addAll(chatConversations)
        notifyDataSetChanged()
    }

    /**
     * At most one null is ever added, and always at the end. No notify is sent here, so the
     * delimiter shows on the next notify call. For example, addChatConversationList, then
     * addDelimeter, then addUserPaginationList gives conversations, the delimiter, then users.
     */
    fun addDelimeter() {
        Timber.d("addDelimeter")
        if (!chatSearchModels.contains(null)) {
            chatSearchModels.add(null)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        when (viewType) {
            CONVERSATION_VIEW_TYPE -> {
                val layout = menuController.mainTemplate.chatSearchConversationItemLayoutId
                val itemLayout = layoutInflater.inflate(layout, parent, false)
                return ChatSearchConversationViewHolder(itemLayout, menuController, onSendMessageClickListener)
            }
            USER_VIEW_TYPE -> {
                val layout = menuController.mainTemplate.chatSearchUserItemLayoutId
                val itemLayout = layoutInflater.inflate(layout, parent, false)
                return ChatSearchUserViewHolder(itemLayout, menuController, onSendMessageClickListener)
            }
            DELIMETER_VIEW_TYPE -> {
                val layout = menuController.mainTemplate.chatSearchDelimiterLayoutId
                val itemLayout = layoutInflater.inflate(layout, parent, false)
                return ChatSearchDelimeterViewHolder(itemLayout)
            }
            else -> throw IllegalArgumentException("View type not found")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = holder.itemViewType
        val model = chatSearchModels[position]
        // Delimiter rows have no branch and bind nothing. Each cast requires that a model's
        // viewType matches its class; otherwise the cast throws ClassCastException.
        when (viewType) {
            CONVERSATION_VIEW_TYPE -> {
                val conversationViewHolder = holder as ChatSearchConversationViewHolder
                conversationViewHolder.bind(model as ChatConversationModel)
            }
            USER_VIEW_TYPE -> {
                val userViewHolder = holder as ChatSearchUserViewHolder
                userViewHolder.bind(model as NewUserConversationModel)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        val model = chatSearchModels[position]
        // A null entry has no viewType, so it maps to the delimiter type.
        return model?.viewType ?: DELIMETER_VIEW_TYPE
    }

    override fun getItemCount(): Int {
        return chatSearchModels.size
    }

    /**
     * Implemented by the caller and handed to both clickable holder types, which call the method
     * matching their row kind.
     */
    interface OnSendMessageClickListener {
        fun onCreateConversationClicked(chatConversation: NewUserConversationModel)
        fun onOpenConversationClicked(chatConversation: ChatConversationModel)
    }
}

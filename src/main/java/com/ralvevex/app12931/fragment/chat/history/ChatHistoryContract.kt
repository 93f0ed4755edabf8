/*
 * Contract between the chat history screen and its presenter. The view asks for the conversation
 * list and gets back either the conversations or an optional error id and message. The presenter
 * also registers or unregisters chats by id, and the view handles swipe-to-refresh and drawer
 * option callbacks.
 */
package com.ralvevex.app12931.fragment.chat.history

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app12931.base.fragment.BasePresenter
import com.ralvevex.app12931.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app12931.model.chat.search.chatconversation.ChatConversationModel

interface ChatHistoryContract {

    abstract class Presenter : BasePresenter() {
        abstract fun requestChatHistory()
        abstract fun registerChat(chatId: String?)
        abstract fun unregisterChat(chatId: String?)
    }

    interface View : SwipeRefreshLayout.OnRefreshListener, OnDrawerOptionEnabled {
        fun onConversationsReceived(chats: List<ChatConversationModel>)
        fun onConversationsError(errorId: Int?, errorMsg: String?)
    }
}

/*
 * Presenter that loads the conversation list and forwards chat registration. Both the repository
 * and the notification handler are taken from the menu controller once, at construction.
 */
package com.ralvevex.app12931.fragment.chat.history

import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.component.network.repository.ChatRepository
import com.ralvevex.app12931.component.notification.NotificationHandler

class ChatHistoryPresenter(private val view: ChatHistoryContract.View,
                           menuController: MenuController) : ChatHistoryContract.Presenter() {

    private val chatRepository: ChatRepository = menuController.chatRepository
    private val notificationHandler: NotificationHandler = menuController.notificationHandler

    override fun requestChatHistory() {
        // The repository gets this presenter's coroutine context, and success or failure goes
        // straight to the view's matching callback.
        chatRepository.getConversations(coroutineContext, view::onConversationsReceived,
                                        view::onConversationsError)
    }

    override fun registerChat(chatId: String?) {
        // A null id is ignored, so the handler is never called with null; unregisterChat below
        // follows the same rule.
        chatId?.let { notificationHandler.registerChat(it) }
    }

    override fun unregisterChat(chatId: String?) {
        chatId?.let { notificationHandler.unregisterChat(it) }
    }
}

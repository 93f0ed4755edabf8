/*
 * Routes chat actions to ChatApi: sending, editing and deleting messages, listing conversations
 * and their paged messages, typing and seen signals, and two searches. Every method is
 * callback-style. It makes the api call and hands it, with the caller's coroutine context,
 * callbacks and the shared tokenErrorHandler, to runAsync when a value comes back, or to
 * runWithoutResultAsync when only completion matters. No state is kept between calls, and there
 * are no Deferred-returning variants here.
 */
package com.ralvevex.app12931.component.network.repository

import com.ralvevex.app12931.component.network.TokenErrorHandler
import com.ralvevex.app12931.component.network.api.ChatApi
import com.ralvevex.app12931.model.PaginationResponse
import com.ralvevex.app12931.model.chat.ChatSeenModel
import com.ralvevex.app12931.model.chat.ConversationId
import com.ralvevex.app12931.model.chat.chatcreatemessage.ChatCreateMessage
import com.ralvevex.app12931.model.chat.chatmessage.ChatMessage
import com.ralvevex.app12931.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app12931.model.chat.search.newuserconversation.NewUserConversationModel
import com.ralvevex.app12931.util.extension.runAsync
import com.ralvevex.app12931.util.extension.runWithoutResultAsync
import kotlin.coroutines.CoroutineContext

/**
 * The api and handler are set once at construction and shared by all methods.
 */
class ChatRepository(private val chatApi: ChatApi,
                     private val tokenErrorHandler: TokenErrorHandler) {

    fun sendMessage(message: ChatCreateMessage,
                    coroutineContext: CoroutineContext,
                    onSuccess: (ChatMessage) -> Unit,
                    onFailed: (Int, String) -> Unit) {
        runAsync(chatApi.sendMessage(message), coroutineContext,
                onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * The edited ChatMessage is sent whole, and the message handed to onSuccess is the one the api
     * returns, not the argument.
     */
    fun editMessage(message: ChatMessage,
                    coroutineContext: CoroutineContext,
                    onSuccess: (ChatMessage) -> Unit,
                    onFailed: (Int, String) -> Unit) {
        runAsync(chatApi.editMessage(message), coroutineContext,
                onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * Takes no id, so the api alone selects the conversation, and a single model rather than a
     * list is returned.
     */
    fun getConversationWithAdmin(coroutineContext: CoroutineContext,
                                 onSuccess: (ChatConversationModel) -> Unit,
                                 onFailed: (Int, String) -> Unit) {
        runAsync(chatApi.conversationWithAdmin(), coroutineContext,
                onSuccess, onFailed, tokenErrorHandler)
    }

    fun getConversations(coroutineContext: CoroutineContext,
                         onSuccess: (List<ChatConversationModel>) -> Unit,
                         onFailed: (Int, String) -> Unit) {
        runAsync(chatApi.conversations(), coroutineContext,
                onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * messageId is nullable and is forwarded unchanged, so when it is null the api decides which
     * page of the PaginationResponse comes back.
     */
    fun getConversationMessages(conversationId: String,
                                messageId: Int?,
                                coroutineContext: CoroutineContext,
                                onSuccess: (PaginationResponse<ChatMessage>) -> Unit,
                                onFailed: (Int, String) -> Unit) {
        runAsync(chatApi.getConversationMessages(conversationId, messageId),
                coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun sendIsTyping(request: ConversationId,
                     coroutineContext: CoroutineContext,
                     onSuccess: () -> Unit,
                     onFailed: (Int, String) -> Unit) {
        // Typing and seen signals carry no response body, so they use runWithoutResultAsync and
        // onSuccess takes no arguments.
        runWithoutResultAsync(chatApi.sendIsTyping(request), coroutineContext,
                onSuccess, onFailed, tokenErrorHandler)
    }

    fun sendSeen(request: ChatSeenModel,
                 coroutineContext: CoroutineContext,
                 onSuccess: () -> Unit,
                 onFailed: (Int, String) -> Unit) {
        runWithoutResultAsync(chatApi.sendSeen(request), coroutineContext,
                onSuccess, onFailed, tokenErrorHandler)
    }

    fun getChatSearchResult(key: String?,
                            conversationId: String?,
                            count: Int,
                            coroutineContext: CoroutineContext,
                            onSuccess: (PaginationResponse<ChatConversationModel>) -> Unit,
                            onFailed: (Int, String) -> Unit) {
        // key and conversationId may be null and go to the api unchanged; count is not
        // range-checked, so zero or negative values reach the api too.
        runAsync(chatApi.getSearchedModels(key, conversationId, count),
                coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun getChatSearchNewUser(key: String?,
                             clientId: Int?,
                             count: Int,
                             coroutineContext: CoroutineContext,
                             onSuccess: (PaginationResponse<NewUserConversationModel>) -> Unit,
                             onFailed: (Int, String) -> Unit) {
        // Same shape as the conversation search, but it passes clientId instead of conversationId
        // and yields pages of NewUserConversationModel.
        runAsync(chatApi.getSearchedNewUser(key, clientId, count),
                coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun deleteMessage(messageId: Int,
                      coroutineContext: CoroutineContext,
                      onSuccess: (ChatMessage) -> Unit,
                      onFailed: (Int, String) -> Unit) {
        // Deletion still yields a ChatMessage, which runAsync hands to onSuccess rather than
        // reporting bare completion.
        runAsync(chatApi.deleteMessage(messageId), coroutineContext,
                onSuccess, onFailed, tokenErrorHandler)
    }
}

/*
 * Keeps the message private behind a read-only retryMessage getter; identity equality, not a data
 * class.
 */
package com.ralvevex.app12931.model.eventbus.chat

import com.ralvevex.app12931.model.chat.chatmessage.ChatMessage

class ChatRetryMessageEvent(private val messageToRetry: ChatMessage) {
    val retryMessage get() = messageToRetry
}

/*
 * Wraps one ChatMessage and, unlike most classes here, implements the Event marker interface.
 */
package com.ralvevex.app12931.model.eventbus.chat

import com.ralvevex.app12931.model.chat.chatmessage.ChatMessage
import com.ralvevex.app12931.model.eventbus.Event

data class ChatMessageReceivedEvent(val chatMessage: ChatMessage) : Event

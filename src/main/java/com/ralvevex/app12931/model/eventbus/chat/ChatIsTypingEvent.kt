/*
 * Wraps a single ChatIsTypingModel in a data class with value-based equality.
 */
package com.ralvevex.app12931.model.eventbus.chat

import com.ralvevex.app12931.model.chat.ChatIsTypingModel

data class ChatIsTypingEvent(val isTypingModel: ChatIsTypingModel)

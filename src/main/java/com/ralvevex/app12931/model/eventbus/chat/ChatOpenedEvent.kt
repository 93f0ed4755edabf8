/*
 * Carries a nullable conversation id, so receivers must handle a missing id.
 */
package com.ralvevex.app12931.model.eventbus.chat

data class ChatOpenedEvent(val conversationId: String?)

package com.ralvevex.app12931.model.chat.search

/**
 * A row of the chat search: 0 a conversation, 1 a user without a conversation yet.
 */
interface BaseChatSearchModel {
    val viewType: Int
}

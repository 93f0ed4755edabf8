/*
 * Wraps one ChatSeenModel, so its equality follows that model's own equality.
 */
package com.ralvevex.app12931.model.eventbus.chat

import com.ralvevex.app12931.model.chat.ChatSeenModel

data class ChatMessageSeenEvent(val seenModel: ChatSeenModel)

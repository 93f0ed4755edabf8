/*
 * A Parcelable, mutable description of a chat screen: its title plus an existing conversationId or
 * a pending user to start a chat with.
 */
package com.ralvevex.app12931.model.chat.chatconversationdata

import android.os.Parcelable
import com.ralvevex.app12931.model.chat.ChatInitialMessage
import kotlinx.android.parcel.Parcelize
import kotlin.jvm.JvmOverloads

/**
 * JvmOverloads lets Java callers leave out the trailing defaults, so pendingUserId defaults to
 * NO_USER (-1).
 */
@Parcelize
data class ChatConversationData @JvmOverloads constructor(
        var title: String,
        var conversationId: String? = null,
        var initialMessage: ChatInitialMessage? = null,
        var pendingUserId: Int = NO_USER
) : Parcelable

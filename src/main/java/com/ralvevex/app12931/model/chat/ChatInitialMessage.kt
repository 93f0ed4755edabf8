package com.ralvevex.app12931.model.chat

import android.os.Parcelable
import com.ralvevex.app12931.model.serverattachment.ServerAttachment
import kotlinx.android.parcel.Parcelize

/**
 * First message sent when a chat room opens (e.g. a question about a product).
 */
@Parcelize
data class ChatInitialMessage(
        val body: String,
        var attachment: ServerAttachment? = null
) : Parcelable

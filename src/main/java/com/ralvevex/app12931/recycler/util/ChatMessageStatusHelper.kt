/*
 * Sets up a chat message row's footer from the message's status. An unsent message shows only a
 * retry button, and any other status shows the creation time with a status icon beside it.
 * initStatus chooses which view is visible, then passes the status to setMessageDate to pick the
 * icon.
 */
package com.ralvevex.app12931.recycler.util

import android.widget.ImageView
import android.widget.TextView
import com.ralvevex.app12931.R
import com.ralvevex.app12931.model.chat.MessageStatus
import com.ralvevex.app12931.model.chat.chatmessage.ChatMessage
import com.ralvevex.app12931.util.getDefaultTime
import com.ralvevex.app12931.util.extension.android.colorizeDrawable
import com.ralvevex.app12931.util.extension.android.setVisible

object ChatMessageStatusHelper {
    
    fun initStatus(model: ChatMessage, messageDate: TextView, retryButton: ImageView, brandColor: Int) {
        val status = model.status
        // Both views are toggled in each branch, so a recycled row never keeps the previous
        // message's visibility.
        if (status == MessageStatus.NOT_SENT) {
            retryButton.setVisible(true)
            messageDate.setVisible(false)
        } else {
            retryButton.setVisible(false)
            messageDate.setVisible(true)
            val createdOn = model.createdOn
            messageDate.text = getDefaultTime(createdOn)
            setMessageDate(status, messageDate, brandColor)
        }
    }
    
    /**
     * SENT gets the plain sent icon and SEEN gets the seen icon tinted with brandColor. Any other
     * status, including null, clears the leading drawable so an earlier icon does not linger.
     */
    private fun setMessageDate(status: MessageStatus?, messageDate: TextView, brandColor: Int) {
        when (status) {
            MessageStatus.SENT -> messageDate.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_message_sent, 0, 0, 0)
            MessageStatus.SEEN -> {
                val drawable = messageDate.resources.getDrawable(R.drawable.ic_message_seen)
                drawable.colorizeDrawable(brandColor)
                messageDate.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            }
            else -> messageDate.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
    }
}

/*
 * Binds an outgoing single-audio chat message into a list row. bind gets a player for the hosting
 * activity, attaches it to the AudioView and stops it, then styles the bubble and points the view
 * at the URL built from the first attachment's file name. It then fills in the send status and
 * wires the listeners. Subclasses override bind and initListeners. @CallSuper makes them call up,
 * so this shared setup runs before their own.
 */
package com.ralvevex.app12931.recycler.holder.chat.message.mysingleaudio

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.fragment.chat.room.BackgroundType
import com.ralvevex.app12931.model.chat.chatmessage.ChatMessage
import com.ralvevex.app12931.model.chat.chatmessage.getFirstAttachment
import com.ralvevex.app12931.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app12931.recycler.util.ChatMessageStatusHelper
import com.ralvevex.app12931.util.audioUrl
import com.ralvevex.app12931.util.setupMessageBackground
import com.ralvevex.app12931.view.audioplayer.AudioView
import com.geekapps.geekmedia.audio.ExoAudioPlayer

abstract class BaseMySingleAudioMessageViewHolder(
    root: View,
    protected val menuController: MenuController,
    protected val onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback)
    : RecyclerView.ViewHolder(root) {

    protected val messageView: View = root.findViewById(R.id.message_container)
    protected val audioView: AudioView = root.findViewById(R.id.audio_view)
    protected val messageDateTv: TextView = root.findViewById(R.id.message_date)

    private val retryBtn: ImageView = root.findViewById(R.id.retry_button)

    @CallSuper
    open fun bind(model: ChatMessage,
                  messageBackgroundType: BackgroundType,
                  isUploading: Boolean,
                  onPlayPauseClickListener: AudioView.OnPlayPauseClickListener) {
        // The player is attached and stopped on every bind, so a recycled row does not carry on
        // with the playback of the message it showed before.
        val player = ExoAudioPlayer.from(menuController.activity)
        audioView.setPlayer(player)
        audioView.stop()

        setupMessageBackground(menuController, messageBackgroundType, messageView, true)

        audioView.apply {
            // Inside apply, the calls without a receiver go to audioView.
            val firstAttachment = getFirstAttachment(model)
            setOnPlayPauseClickListener(onPlayPauseClickListener)
            // If the message has no attachment, or its first attachment has no file name, bind
            // throws NullPointerException. Only messages that carry an audio attachment may be
            // routed to this holder.
            val fileName = firstAttachment?.fileName ?: throw NullPointerException()
            setPlayingFileSource(audioUrl(fileName))
        }

        // The status helper fills the date text and the retry button from the message's state,
        // using the brand color.
        ChatMessageStatusHelper.initStatus(model, messageDateTv, retryBtn, menuController.brandColor)
        initListeners(model)
    }

    @CallSuper
    protected open fun initListeners(chatMessage: ChatMessage) {
        // The lambda captures the message from this bind. A later bind of the recycled row
        // replaces the listener, so retry always reports the message currently shown.
        retryBtn.setOnClickListener { onMessageItemClicked.onRetryClicked(chatMessage) }
    }

}

/*
 * Blueberry-styled variant of the outgoing audio row. After the shared bind, it tints the bubble
 * drawable with the brand color, sets a white voice animation and keeps the swipe layout disabled.
 * It extends the base listeners with a remove button that reports the message and its position to
 * the adapter callback.
 */
package com.ralvevex.app12931.recycler.holder.chat.message.mysingleaudio

import android.view.View
import android.widget.FrameLayout

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.fragment.chat.room.BackgroundType
import com.ralvevex.app12931.model.chat.chatmessage.ChatMessage
import com.ralvevex.app12931.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app12931.util.extension.android.colorizeDrawable
import com.ralvevex.app12931.view.audioplayer.AudioView

import ru.rambler.libs.swipe_layout.SwipeLayout

class BlueberryMySingleAudioMessageViewHolder(
    root: View,
    menuController: MenuController,
    onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback
) : BaseMySingleAudioMessageViewHolder(root, menuController, onMessageItemClicked) {

    private val swipeLayout: SwipeLayout = root.findViewById(R.id.swipe_layout)
    private val removeMessageBtn: FrameLayout = root.findViewById(R.id.remove_message_button)

    override fun bind(
        model: ChatMessage,
        messageBackgroundType: BackgroundType,
        isUploading: Boolean,
        onPlayPauseClickListener: AudioView.OnPlayPauseClickListener
    ) {
        super.bind(model, messageBackgroundType, isUploading, onPlayPauseClickListener)

        // This runs after super.bind, so the tint applies to the background that
        // setupMessageBackground has just installed on messageView.
        messageView.background.colorizeDrawable(menuController.brandColor)
        audioView.setLottieAnimation(R.raw.chat_voice_white_blueberry)

        // Swiping is switched off on every bind, and nothing in this holder switches it back on.
        swipeLayout.setSwipeEnabled(false)
    }

    override fun initListeners(chatMessage: ChatMessage) {
        super.initListeners(chatMessage)

        removeMessageBtn.setOnClickListener {
            // adapterPosition is read when the click happens, not at bind time, so the callback
            // gets the row's position as it stands after any earlier inserts or removals.
            onMessageItemClicked.removeMessage(chatMessage, adapterPosition)
        }
    }

}

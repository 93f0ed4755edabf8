/*
 * Blueberry-styled outgoing image row. After the shared bind, it applies the image-message
 * background for the given background type to messageIv and keeps swiping disabled. It adds a
 * remove button listener that reports the message and the row's current position.
 */
package com.ralvevex.app12931.recycler.holder.chat.message.mysingleimage

import android.view.View

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.fragment.chat.room.BackgroundType
import com.ralvevex.app12931.model.chat.chatmessage.ChatMessage
import com.ralvevex.app12931.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app12931.util.setupImageMsgBackground

import ru.rambler.libs.swipe_layout.SwipeLayout

class BlueberryMySingleImageMessageViewHolder(
    root: View,
    menuController: MenuController,
    onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback
) : BaseMySingleImageMessageViewHolder(root, menuController, onMessageItemClicked) {

    private val swipeLayout: SwipeLayout = root.findViewById(R.id.swipe_layout)
    private val removeMessageBtn: View = root.findViewById(R.id.remove_message_button)

    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType,
                      isUploading: Boolean) {
        super.bind(model, messageBackgroundType, isUploading)

        // This runs after super.bind, so the background styling is applied to messageIv once its
        // image source has been set.
        setupImageMsgBackground(menuController, messageIv, messageBackgroundType, true)
        // Swiping is disabled on every bind, and nothing here enables it again.
        swipeLayout.setSwipeEnabled(false)
    }

    override fun setListeners(model: ChatMessage) {
        super.setListeners(model)

        removeMessageBtn.setOnClickListener {
            // adapterPosition is read at click time, so the position reflects any earlier list
            // changes.
            onMessageItemClicked.removeMessage(model, adapterPosition)
        }
    }

}

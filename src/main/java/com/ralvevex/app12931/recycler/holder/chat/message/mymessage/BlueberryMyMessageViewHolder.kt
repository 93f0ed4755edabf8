/*
 * Blueberry variant of the own-message row. After the shared binding it passes the text view's
 * background and the brand color to colorizeDrawable, and it adds an edit button handler. That
 * handler resets the swipe layout before asking the adapter callback to edit the message at its
 * current position.
 */
package com.ralvevex.app12931.recycler.holder.chat.message.mymessage

import android.view.View

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.fragment.chat.room.BackgroundType
import com.ralvevex.app12931.model.chat.chatmessage.ChatMessage
import com.ralvevex.app12931.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app12931.util.extension.android.colorizeDrawable

import ru.rambler.libs.swipe_layout.SwipeLayout

class BlueberryMyMessageViewHolder(root: View,
                                   menuController: MenuController,
                                   onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback) :

        BaseMyMessageViewHolder(root, menuController, onMessageItemClicked) {

    private val swipeLayout: SwipeLayout = root.findViewById(R.id.swipe_layout)
    private val editMessageBtn: View = root.findViewById(R.id.edit_message_button)

    override fun bind(model: ChatMessage, backgroundType: BackgroundType, isSelected: Boolean) {
        super.bind(model, backgroundType, isSelected)
        // This runs after super.bind, so it acts on messageTv's background as it stands once
        // setupMessageBackground has run.
        messageTv.background.colorizeDrawable(menuController.brandColor)
    }

    override fun initListeners(chatMessage: ChatMessage) {
        super.initListeners(chatMessage)

        editMessageBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                swipeLayout.reset()
                onMessageItemClicked.editMessage(chatMessage, adapterPosition)
            }
        })
    }
}

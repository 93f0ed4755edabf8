/*
 * Own-file holder that, after the shared bind, tints the bubble with the brand color and keeps the
 * swipe layout locked. It also adds a remove button wired to the adapter callback.
 */
package com.ralvevex.app12931.recycler.holder.chat.message.myfile

import android.view.View
import android.widget.FrameLayout
import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.fragment.chat.room.BackgroundType
import com.ralvevex.app12931.model.chat.chatmessage.ChatMessage
import com.ralvevex.app12931.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app12931.util.extension.android.colorizeDrawable
import ru.rambler.libs.swipe_layout.SwipeLayout

class BlueberryMySingleFileMessageViewHolder(
    root: View,
    menuController: MenuController,
    onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback
) : BaseMySingleFileMessageViewHolder(root, menuController, onMessageItemClicked) {

    private val swipeLayout: SwipeLayout = root.findViewById(R.id.swipe_layout)
    private val removeMessageBtn: FrameLayout = root.findViewById(R.id.remove_message_button)

    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType, uploading: Boolean) {
        super.bind(model, messageBackgroundType, uploading)

        // This runs after super.bind, so the brand color is applied to the background that
        // setupMessageBackground left.
        messageView.background.colorizeDrawable(menuController.brandColor)

        swipeLayout.setSwipeEnabled(false)
    }

    override fun setListeners(model: ChatMessage) {
        super.setListeners(model)

        // adapterPosition is read when the button is tapped, not at bind time, so it follows moves
        // in the list. It is RecyclerView.NO_POSITION if the holder is no longer bound.
        removeMessageBtn.setOnClickListener { onMessageItemClicked.removeMessage(model, adapterPosition) }
    }
}

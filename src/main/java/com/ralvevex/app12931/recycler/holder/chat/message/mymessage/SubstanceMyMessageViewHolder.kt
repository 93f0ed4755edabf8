/*
 * Substance variant of the own-message row, with tap-to-select. A tap on the text or on the whole
 * row asks the adapter callback to select this message. The edit button is shown only when the row
 * was bound as selected, and it starts editing. Selection is not stored in this class; the only
 * trace of it is the edit button's visibility from the last bind.
 */
package com.ralvevex.app12931.recycler.holder.chat.message.mymessage

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.fragment.chat.room.BackgroundType
import com.ralvevex.app12931.model.chat.chatmessage.ChatMessage
import com.ralvevex.app12931.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app12931.util.extension.android.isVisible
import com.ralvevex.app12931.util.extension.android.setVisible
import com.ralvevex.app12931.view.substance.SubstanceMenuView

class SubstanceMyMessageViewHolder(root: View,
                                   menuController: MenuController,
                                   onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback) :

        BaseMyMessageViewHolder(root, menuController, onMessageItemClicked) {

    private val userLogoIv: ImageView = root.findViewById(R.id.user_logo)
    private val editMessageBtn: SubstanceMenuView = root.findViewById(R.id.edit_message_button)

    override fun bind(model: ChatMessage, backgroundType: BackgroundType, isSelected: Boolean) {
        super.bind(model, backgroundType, isSelected)
        menuController.imageDownloader
                .downloadArtyGeekImage(userLogoIv, model.owner.imageName, R.drawable.placeholder_user_image)
        // On every bind the button's visibility follows isSelected, and selectMessage later reads
        // that visibility to choose between selecting and clearing.
        editMessageBtn.setVisible(isSelected)
        editMessageBtn.setText(R.string.EDIT)
        editMessageBtn.setIcon(R.drawable.ic_edit_substance)
    }

    override fun initListeners(chatMessage: ChatMessage) {
        super.initListeners(chatMessage)
        messageTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                selectMessage()
            }
        })

        root.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                selectMessage()
            }
        })

        editMessageBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The button is hidden first, so a tap on the row before the next bind selects
                // this message again instead of clearing it.
                editMessageBtn.setVisible(false)
                onMessageItemClicked.editMessage(chatMessage, adapterPosition)
            }
        })
    }

    // Tapping an already selected message clears the selection
    private fun selectMessage() {
        // Example: an unselected row at adapter position 4 sends 4. Once it is rebound with
        // isSelected true the button is visible, and a tap sends NO_POSITION, which is -1.
        val position = if (editMessageBtn.isVisible()) {
            RecyclerView.NO_POSITION
        } else {
            adapterPosition
        }

        onMessageItemClicked.selectMessage(position)
    }
}

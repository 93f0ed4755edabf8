/*
 * Blueberry variant of the location row. After the shared binding it passes the container
 * background and the brand color to colorizeDrawable, and loads a map image for the location into
 * mapIv. It also adds a remove button whose handler reports the message together with its
 * position.
 */
package com.ralvevex.app12931.recycler.holder.chat.message.mylocation

import android.view.View
import android.widget.ImageView

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.fragment.chat.room.BackgroundType
import com.ralvevex.app12931.model.chat.chatmessage.ChatMessage
import com.ralvevex.app12931.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app12931.util.getGoogleMapLink
import com.ralvevex.app12931.util.extension.android.colorizeDrawable

class BlueberryMyLocationMessageViewHolder(root: View,
                                           menuController: MenuController,
                                           onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback) :

        BaseMyLocationMessageViewHolder(root, menuController, onMessageItemClicked) {

    private val mapIv: ImageView = root.findViewById(R.id.my_location_msg_map)
    private val removeMessageBtn: View = root.findViewById(R.id.remove_message_button)

    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        super.bind(model, messageBackgroundType)
        // This runs after super.bind, so it acts on the container background as it stands once
        // setupMessageBackground has run.
        messageContainer.background.colorizeDrawable(menuController.brandColor)
        // With no location no image request is made, so mapIv keeps whatever it showed before.
        model.location?.let {
            val mapLink = it.getGoogleMapLink()
            val imageDownloader = menuController.imageDownloader
            imageDownloader.downloadSimpleImage(mapLink, R.drawable.image_placeholder, mapIv)
        }
    }

    override fun setListeners(chatMessage: ChatMessage) {
        super.setListeners(chatMessage)

        removeMessageBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // adapterPosition is read at click time, not bind time, so it reflects moves since
                // binding. It is RecyclerView.NO_POSITION if the row was removed or is waiting for
                // layout.
                onMessageItemClicked.removeMessage(chatMessage, adapterPosition)
            }
        })
    }
}

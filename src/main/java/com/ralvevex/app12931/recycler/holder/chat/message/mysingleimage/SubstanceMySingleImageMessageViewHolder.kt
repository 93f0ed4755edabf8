/*
 * Substance-styled outgoing image row. It extends the shared bind by loading the message owner's
 * avatar into userLogo and keeps the base listeners unchanged.
 */
package com.ralvevex.app12931.recycler.holder.chat.message.mysingleimage

import android.view.View
import android.widget.ImageView

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.fragment.chat.room.BackgroundType
import com.ralvevex.app12931.model.chat.chatmessage.ChatMessage
import com.ralvevex.app12931.recycler.adapter.chat.ChatRoomAdapter

class SubstanceMySingleImageMessageViewHolder(
    root: View,
    menuController: MenuController,
    onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback
) : BaseMySingleImageMessageViewHolder(root, menuController, onMessageItemClicked) {

    private val userLogo: ImageView = root.findViewById(R.id.user_logo)

    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType,
                      isUploading: Boolean) {
        super.bind(model, messageBackgroundType, isUploading)

        // This runs after super.bind, so the avatar request follows the image, loader and status
        // setup, with placeholder_user_image passed as the fallback.
        menuController.imageDownloader.downloadArtyGeekImage(userLogo,
                model.owner.imageName, R.drawable.placeholder_user_image)
    }

}

/*
 * Extends the base video row with the sender's avatar, which loads after the base bind has set up
 * the video image, status and listeners.
 */
package com.ralvevex.app12931.recycler.holder.chat.message.mysinglevideo

import android.view.View
import android.widget.ImageView

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.fragment.chat.room.BackgroundType
import com.ralvevex.app12931.model.chat.chatmessage.ChatMessage
import com.ralvevex.app12931.recycler.adapter.chat.ChatRoomAdapter

class SubstanceMySingleVideoMessageViewHolder(
        root: View,
        menuController: MenuController,
        onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback
) : BaseMySingleVideoMessageViewHolder(root, menuController, onMessageItemClicked) {

    private val userLogo: ImageView = root.findViewById(R.id.user_logo)

    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType, isUploading: Boolean) {
        super.bind(model, messageBackgroundType, isUploading)
        // The owner's image name is loaded into the avatar, and the user placeholder is shown
        // until it arrives or if it fails.
        menuController.imageDownloader.downloadArtyGeekImage(userLogo,
                model.getOwner().getImageName(), R.drawable.placeholder_user_image)
    }
}

/*
 * Own-file message holder that, besides the shared bind from BaseMySingleFileMessageViewHolder,
 * shows the owner's avatar in user_logo.
 */
package com.ralvevex.app12931.recycler.holder.chat.message.myfile

import android.view.View
import android.widget.ImageView
import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.fragment.chat.room.BackgroundType
import com.ralvevex.app12931.model.chat.chatmessage.ChatMessage
import com.ralvevex.app12931.recycler.adapter.chat.ChatRoomAdapter

class SubstanceMySingleFileMessageViewHolder(
        root: View,
        menuController: MenuController,
        onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback
) : BaseMySingleFileMessageViewHolder(root, menuController, onMessageItemClicked) {

    private val userLogo: ImageView = root.findViewById(R.id.user_logo)

    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType, uploading: Boolean) {
        super.bind(model, messageBackgroundType, uploading)

        // The avatar loads after super.bind, with placeholder_user_image as the fallback drawable,
        // as for other senders' avatars.
        menuController.imageDownloader.downloadArtyGeekImage(userLogo, model.owner.imageName, R.drawable.placeholder_user_image)
    }
}

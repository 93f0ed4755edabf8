/*
 * Gives the image message row its substance look: after the shared bind it tints the background of
 * the image's container.
 */
package com.ralvevex.app12931.recycler.holder.chat.message.somebodysingleimage

import android.view.View

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.fragment.chat.room.BackgroundType
import com.ralvevex.app12931.model.chat.chatmessage.ChatMessage
import com.ralvevex.app12931.util.extension.android.colorizeDrawable

class SubstanceSomebodySingleImageMessageViewHolder(root: View,
                                                    menuController: MenuController) :
        BaseSomebodySingleImageMessageViewHolder(root, menuController) {

    /**
     * This container exists only in this variant's layout and is looked up once when the holder is
     * built.
     */
    private val containerImageMessage: View = root.findViewById(R.id.container_image_message)

    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        super.bind(model, messageBackgroundType)
        // The tint is the same somebody-message colour the audio base uses, and it is reapplied on
        // each bind.
        colorizeDrawable(containerImageMessage.background,
                menuController.mainTemplate.getChatRoomSomebodyMessageBackgroundColor(menuController))

    }
}

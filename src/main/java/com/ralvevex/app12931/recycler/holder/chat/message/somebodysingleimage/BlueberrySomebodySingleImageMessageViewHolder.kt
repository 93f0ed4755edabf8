/*
 * Gives the image message row its blueberry look by applying the image message background to the
 * image view before the shared bind loads the avatar and picture.
 */
package com.ralvevex.app12931.recycler.holder.chat.message.somebodysingleimage

import android.view.View

import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.fragment.chat.room.BackgroundType
import com.ralvevex.app12931.model.chat.chatmessage.ChatMessage
import com.ralvevex.app12931.util.setupImageMsgBackground

class BlueberrySomebodySingleImageMessageViewHolder(root: View,
                                                    menuController: MenuController) :
        BaseSomebodySingleImageMessageViewHolder(root, menuController) {

    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        // This runs before super, unlike the other variants, and the background type and false
        // flag are passed straight through.
        setupImageMsgBackground(menuController, imageView, messageBackgroundType, false)
        super.bind(model, messageBackgroundType)
    }
}

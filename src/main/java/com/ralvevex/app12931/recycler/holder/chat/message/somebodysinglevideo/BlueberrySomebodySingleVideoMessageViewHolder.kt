/*
 * Blueberry variant: styles the image view's background with setupImageMsgBackground and the row's
 * background type, then runs the shared binding.
 */
package com.ralvevex.app12931.recycler.holder.chat.message.somebodysinglevideo

import android.view.View

import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.fragment.chat.room.BackgroundType
import com.ralvevex.app12931.model.chat.chatmessage.ChatMessage
import com.ralvevex.app12931.util.setupImageMsgBackground

class BlueberrySomebodySingleVideoMessageViewHolder(root: View,
                                                    menuController: MenuController) : BaseSomebodySingleVideoMessageViewHolder(root, menuController) {

    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        // Styling runs before super.bind, so the background is already in place when the thumbnail
        // download starts.
        setupImageMsgBackground(menuController, imageMessage, messageBackgroundType, false)
        super.bind(model, messageBackgroundType)
    }
}

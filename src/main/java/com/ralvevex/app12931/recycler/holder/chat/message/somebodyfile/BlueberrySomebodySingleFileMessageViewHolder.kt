/*
 * The Blueberry holder for another member's file message. It binds through the base class, then
 * tints the bubble with the template's colour.
 */
package com.ralvevex.app12931.recycler.holder.chat.message.somebodyfile

import android.view.View

import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.fragment.chat.room.BackgroundType
import com.ralvevex.app12931.model.chat.chatmessage.ChatMessage
import com.ralvevex.app12931.util.extension.android.colorizeDrawable

/**
 * root must not be null; the !! throws before the base constructor runs.
 */
class BlueberrySomebodySingleFileMessageViewHolder(root: View?, menuController: MenuController) :
        BaseSomebodySingleFileMessageViewHolder(root!!, menuController) {

    /** The bubble takes the template's colour for other members' messages. */
    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        super.bind(model, messageBackgroundType)
        // The ?. call skips tinting when the container has no background.
        messageView.background?.colorizeDrawable(menuController.mainTemplate.getChatRoomSomebodyMessageBackgroundColor(menuController))
    }
}

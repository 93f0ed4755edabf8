/*
 * Binds a text message sent by the current user: it sets the background on the text view, the body
 * text, the send status and a retry handler. Subclasses override bind and initListeners, which are
 * both @CallSuper. bind calls initListeners last, so the handlers are attached again for each
 * bound message. The isSelected flag is not read here; it is passed on for subclasses.
 */
package com.ralvevex.app12931.recycler.holder.chat.message.mymessage

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.fragment.chat.room.BackgroundType
import com.ralvevex.app12931.model.chat.chatmessage.ChatMessage
import com.ralvevex.app12931.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app12931.recycler.util.ChatMessageStatusHelper
import com.ralvevex.app12931.util.setupMessageBackground
import com.ralvevex.app12931.util.extension.android.isVisible
import com.ralvevex.app12931.util.extension.android.setVisible

abstract class BaseMyMessageViewHolder(val root: View,
                                       val menuController: MenuController,
                                       val onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback) :

        RecyclerView.ViewHolder(root) {

    /**
     * The !! makes a layout that lacks this id fail at construction rather than later, in bind.
     */
    protected val messageTv: TextView = root.findViewById<TextView>(R.id.message_text)!!
    protected val messageDateTv: TextView = root.findViewById<TextView>(R.id.message_status)!!
    private val retryBtn: ImageView = root.findViewById(R.id.retry_button)

    @CallSuper
    open fun bind(model: ChatMessage, backgroundType: BackgroundType, isSelected: Boolean) {
        setupMessageBackground(menuController, backgroundType, messageTv, true)
        // A null body and an empty body both hide the text view. The text is assigned only when
        // the view is shown, so a hidden recycled view keeps its previous text.
        messageTv.setVisible(!model.body.isNullOrEmpty())
        if (messageTv.isVisible()) {
            messageTv.text = model.body
        }
        ChatMessageStatusHelper.initStatus(model, messageDateTv, retryBtn, menuController.brandColor)
        initListeners(model)
    }

    @CallSuper
    protected open fun initListeners(chatMessage: ChatMessage) {
        retryBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onMessageItemClicked.onRetryClicked(chatMessage)
            }
        })
    }
}

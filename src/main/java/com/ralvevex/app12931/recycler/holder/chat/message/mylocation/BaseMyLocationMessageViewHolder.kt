/*
 * Binds a chat message that carries a location into a row: it sets the background, the address
 * text and the send status, then attaches the tap handlers. Subclasses extend bind and
 * setListeners, and both are marked @CallSuper so this shared setup always runs. bind ends by
 * calling setListeners, so each bind replaces the listeners. They then hold the message now shown,
 * not one from an earlier use of a recycled row.
 */
package com.ralvevex.app12931.recycler.holder.chat.message.mylocation

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.fragment.chat.room.BackgroundType
import com.ralvevex.app12931.model.chat.chatmessage.ChatMessage
import com.ralvevex.app12931.model.eventbus.chat.OpenMapEvent
import com.ralvevex.app12931.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app12931.recycler.util.ChatMessageStatusHelper
import com.ralvevex.app12931.util.setupMessageBackground

import org.greenrobot.eventbus.EventBus

abstract class BaseMyLocationMessageViewHolder(root: View,
                                               protected val menuController: MenuController,
                                               protected val onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback) :
        RecyclerView.ViewHolder(root) {

    /**
     * Each view is looked up once, at construction. A layout missing any of these four ids makes
     * the assignment to these non-null properties throw.
     */
    protected val messageContainer: View = root.findViewById(R.id.location_message_container)
    protected val addressTv: TextView = root.findViewById(R.id.address_tv)
    protected val messageDateTv: TextView = root.findViewById(R.id.message_date)
    protected val retryBtn: ImageView = root.findViewById(R.id.retry_button)

    @CallSuper
    open fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        setupMessageBackground(menuController, messageBackgroundType, messageContainer, true)
        // When location is null the address text is not touched, so a recycled row keeps the
        // address of its previous message.
        model.location?.let {
            addressTv.text = it.address
        }
        // The status display is handed to ChatMessageStatusHelper with the brand color. The retry
        // button's click handler is attached separately, in setListeners.
        ChatMessageStatusHelper.initStatus(model, messageDateTv, retryBtn, menuController.brandColor)
        setListeners(model)
    }

    @CallSuper
    protected open fun setListeners(chatMessage: ChatMessage) {
        messageContainer.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // A tap posts an OpenMapEvent with the coordinates on the default EventBus. Nothing
                // is posted when location or coordinates is null.
                chatMessage.location?.coordinates?.let {
                    EventBus.getDefault().post(OpenMapEvent(it))
                }
            }
        })

        retryBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Retry hands back only the message, with no adapter position, unlike the remove
                // action in the Blueberry subclass.
                onMessageItemClicked.onRetryClicked(chatMessage)
            }
        })
    }
}

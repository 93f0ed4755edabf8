/*
 * A base holder for another member's location message. bind fills in the address and time, loads
 * the sender photo and wires the taps. A bubble tap posts an OpenMapEvent on the default EventBus
 * instead of opening a map itself. Subclasses call super first, then tint the container.
 */
package com.ralvevex.app12931.recycler.holder.chat.message.somebodylocation

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.fragment.chat.room.BackgroundType
import com.ralvevex.app12931.model.chat.MemberType
import com.ralvevex.app12931.model.chat.chatmessage.ChatMessage
import com.ralvevex.app12931.model.eventbus.chat.OpenMapEvent
import com.ralvevex.app12931.util.getDefaultTime
import com.ralvevex.app12931.util.setupMessageBackground

import org.greenrobot.eventbus.EventBus

/**
 * A place another member sent; a tap posts its coordinates, like the user's own location
 * messages, for the chat screen to show on the map.
 */
abstract class BaseSomebodyLocationMessageViewHolder(root: View,
                                                     protected val menuController: MenuController) : RecyclerView.ViewHolder(root) {

    protected val userLogo: ImageView = root.findViewById(R.id.user_logo)
    /**
     * The bubble view, which the layout must provide under the location_message_container id.
     */
    protected val messageContainer: View = root.findViewById(R.id.location_message_container)
    protected val addressTv: TextView = root.findViewById(R.id.address_tv)
    protected val messageDateTv: TextView = root.findViewById(R.id.message_date)

    @CallSuper
    open fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        setupMessageBackground(menuController, messageBackgroundType, messageContainer, false)
        menuController.imageDownloader.downloadArtyGeekImage(userLogo, model.owner.imageName, R.drawable.placeholder_user_image)
        // The address text is null, so the view shows nothing, when the message has no location.
        addressTv.text = model.location?.address
        messageDateTv.text = model.createdOn.getDefaultTime()

        userLogo.setOnClickListener {
            // Only client members lead to a profile.
            if (model.owner.memberType == MemberType.CLIENT) {
                menuController.navigationController.goProfile(model.owner.id)
            }
        }
        messageContainer.setOnClickListener {
            // No event is posted when the location or its coordinates are missing. Subscribers
            // registered on the default bus receive the coordinates.
            model.location?.coordinates?.let { EventBus.getDefault().post(OpenMapEvent(it)) }
        }
    }
}

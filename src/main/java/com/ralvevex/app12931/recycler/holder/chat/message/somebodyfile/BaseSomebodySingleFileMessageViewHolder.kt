/*
 * A base holder for another member's file message. bind sets up the bubble background, the sender
 * photo, the file name and the time, then wires the taps. Subclasses override bind, call super
 * first as CallSuper requires, and then tint the background set here.
 */
package com.ralvevex.app12931.recycler.holder.chat.message.somebodyfile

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
import com.ralvevex.app12931.model.chat.chatmessage.getFirstAttachment
import com.ralvevex.app12931.util.downloadUrl
import com.ralvevex.app12931.util.fileUrl
import com.ralvevex.app12931.util.getDefaultTime
import com.ralvevex.app12931.util.setupMessageBackground

/**
 * A file another member sent; a tap downloads it. Theme subclasses paint the bubble.
 */
abstract class BaseSomebodySingleFileMessageViewHolder(root: View,
                                                       protected val menuController: MenuController) : RecyclerView.ViewHolder(root) {

    protected val userLogo: ImageView = root.findViewById(R.id.user_logo)
    protected val messageView: View = root.findViewById(R.id.message_container)
    protected val fileNameTv: TextView = root.findViewById(R.id.file_name)
    protected val messageDateTv: TextView = root.findViewById(R.id.message_date)

    @CallSuper
    open fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        // This runs before the subclasses' tinting, which recolours the background it prepares.
        setupMessageBackground(menuController, messageBackgroundType, messageView, false)
        menuController.imageDownloader.downloadArtyGeekImage(userLogo, model.owner.imageName, R.drawable.placeholder_user_image)
        fileNameTv.text = model.getFirstAttachment()?.displayName
        // createdOn is epoch millis, formatted as HH:mm in the device time zone.
        messageDateTv.text = model.createdOn.getDefaultTime()

        userLogo.setOnClickListener {
            // Only client members open a profile; a tap on any other member type does nothing.
            if (model.owner.memberType == MemberType.CLIENT) {
                menuController.navigationController.goProfile(model.owner.id)
            }
        }
        messageView.setOnClickListener {
            val attachment = model.getFirstAttachment()
            // Nothing happens when there is no attachment or it has no file name. The display name
            // is passed on with the built file url.
            attachment?.fileName?.let { downloadUrl(menuController, attachment.displayName, fileUrl(it)) }
        }
    }
}

/*
 * Fills a chat row for a message whose first attachment is a video: the sender's avatar and the
 * attachment thumbnail are downloaded through the menu controller's image downloader, the creation
 * time is formatted into the date label, and taps on the avatar and thumbnail are sent to
 * navigation. Subclasses override bind to apply theme styling, either before or after the shared
 * binding.
 */
package com.ralvevex.app12931.recycler.holder.chat.message.somebodysinglevideo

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
import com.ralvevex.app12931.util.getDefaultTime
import com.joooonho.SelectableRoundedImageView

abstract class BaseSomebodySingleVideoMessageViewHolder(root: View,
                                                        protected val menuController: MenuController) : RecyclerView.ViewHolder(root) {

    /**
     * The views are looked up once, when the holder is built, and reused across rebinds; they are
     * protected so themed subclasses can restyle them.
     */
    protected val userLogo: ImageView = root.findViewById(R.id.user_logo)
    protected val videoContainer: View = root.findViewById(R.id.preview_placeholder)
    protected val imageMessage: SelectableRoundedImageView = root.findViewById(R.id.image_message)
    protected val messageDate: TextView = root.findViewById(R.id.message_date)

    /**
     * Overrides must call super.bind, or the row keeps the avatar, thumbnail, date and click
     * targets of whatever message it showed before.
     */
    @CallSuper
    open fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        val owner = model.owner
        menuController.imageDownloader.downloadArtyGeekImage(userLogo,
                owner.imageName,
                R.drawable.placeholder_user_image)

        // When the message has no attachment, getFirstAttachment gives null, so a null thumbnail
        // is passed along with the placeholder.
        menuController.imageDownloader.downloadArtyGeekImage(imageMessage,
                model.getFirstAttachment()?.thumbnail,
                R.drawable.image_placeholder)

        messageDate.text = model.createdOn.getDefaultTime()
        // Listeners are set again on every bind so that their closures capture the current model
        // rather than one from an earlier, recycled binding.
        setListeners(model)
    }

    private fun setListeners(model: ChatMessage) {
        userLogo.setOnClickListener {
            val logoOwner = model.owner
            // Only a CLIENT owner opens a profile; a tap on any other member type's avatar does
            // nothing.
            if (logoOwner.memberType == MemberType.CLIENT) {
                menuController.navigationController.goProfile(logoOwner.id)
            }
        }
        imageMessage.setOnClickListener {
            // A tap on a message without an attachment is ignored.
            val file = model.getFirstAttachment() ?: return@setOnClickListener
            menuController.navigationController.goVideoFullScreen(imageMessage, file.thumbnail, file.fileName!!)
        }
    }
}

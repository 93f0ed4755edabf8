/*
 * Displays a chat message that carries one image attachment: it loads the sender's avatar and the
 * image with placeholders, shows the send time and wires the tap actions. Unlike the audio base,
 * it sets no bubble background itself. Subclasses do that either before or after calling the
 * required super.bind.
 */
package com.ralvevex.app12931.recycler.holder.chat.message.somebodysingleimage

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

abstract class BaseSomebodySingleImageMessageViewHolder(root: View,
                                                        protected val menuController: MenuController) : RecyclerView.ViewHolder(root) {

    protected val userLogo: ImageView = root.findViewById(R.id.user_logo)
    protected val imageView: SelectableRoundedImageView = root.findViewById(R.id.image_message)
    protected val messageDate: TextView = root.findViewById(R.id.message_date)

    @CallSuper
    open fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        val imageDownloader = menuController.imageDownloader
        imageDownloader.downloadArtyGeekImage(userLogo, model.owner.imageName, R.drawable.placeholder_user_image)
        // A missing attachment or file name is passed on as null here through the safe call, and
        // no exception is raised at this point.
        imageDownloader.downloadArtyGeekImage(imageView, model.getFirstAttachment()?.fileName,
                R.drawable.image_placeholder)
        messageDate.text = model.createdOn.getDefaultTime()

        setListeners(model)
    }

    /**
     * Listeners are replaced on every bind, so the lambdas read the model of the row now shown.
     */
    private fun setListeners(model: ChatMessage) {
        userLogo.setOnClickListener {
            val owner = model.owner
            // Only CLIENT owners open a profile when the avatar is tapped.
            if (owner.memberType == MemberType.CLIENT) {
                menuController.navigationController.goProfile(owner.id)
            }
        }

        imageView.setOnClickListener {
            val fileName = model.getFirstAttachment()?.fileName
            // The attachment is read again when the tap happens, and unlike the image load, the
            // assertion throws if there is no file name; the image view itself is passed along.
            menuController.navigationController.goImageFullScreen(imageView, fileName!!)
        }
    }
}

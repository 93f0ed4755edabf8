/*
 * Shows a chat message sent by someone else. bind styles the bubble through setupMessageBackground
 * and the main template's color, loads the sender's avatar, and fills in the body and time. It
 * then reattaches click listeners for the current model. The MenuController given at construction
 * supplies styling, image loading and navigation, and every bind of this holder shares it.
 */
package com.ralvevex.app12931.recycler.holder.chat.message

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.fragment.chat.room.BackgroundType
import com.ralvevex.app12931.model.chat.MemberType
import com.ralvevex.app12931.model.chat.chatmessage.ChatMessage
import com.ralvevex.app12931.util.setupMessageBackground
import com.ralvevex.app12931.util.getDefaultTime
import com.ralvevex.app12931.util.extension.android.colorizeDrawable
import com.ralvevex.app12931.util.extension.android.isVisible
import com.ralvevex.app12931.util.extension.android.setVisible

class SomebodyMessageViewHolder(
    root: View,
    private val menuController: MenuController
) : RecyclerView.ViewHolder(root) {

    private val userLogo: ImageView = root.findViewById(R.id.user_logo)
    private val messageTv: TextView = root.findViewById(R.id.message)
    private val messageContainer: View = root.findViewById(R.id.message_container)
    private val userPhotoCardView: CardView = root.findViewById(R.id.user_photo_card_view)
    private val messageDate: TextView = root.findViewById(R.id.message_date)

    fun bind(
        model: ChatMessage,
        messageBackgroundType: BackgroundType
    ) {

        // The last argument is false here, while the own-file holders pass isMineMsg = true.
        setupMessageBackground(menuController, messageBackgroundType, messageContainer, userPhotoCardView, false)

        messageContainer.background.colorizeDrawable(menuController.mainTemplate.getChatRoomSomebodyMessageBackgroundColor(menuController))

        // placeholder_user_image is passed as the fallback drawable for the sender's avatar.
        menuController.imageDownloader.downloadArtyGeekImage(userLogo, model.owner.imageName, R.drawable.placeholder_user_image)

        // A null or empty body hides the text view, and the text from an earlier bind is then left
        // in place rather than cleared.
        messageTv.setVisible(!model.body.isNullOrEmpty())
        if (messageTv.isVisible()) messageTv.text = model.body

        messageDate.text = getDefaultTime(model.createdOn)

        setListeners(model)
    }

    private fun setListeners(
        model: ChatMessage
    ) {
        // Listeners are set again on each bind, so the lambda captures the model shown now and not
        // one from before the holder was recycled. Only CLIENT owners open a profile; a tap on any
        // other member type does nothing.
        userLogo.setOnClickListener {
            if(model.owner.memberType == MemberType.CLIENT) menuController.navigationController.goProfile(model.owner.id)
        }
    }
}

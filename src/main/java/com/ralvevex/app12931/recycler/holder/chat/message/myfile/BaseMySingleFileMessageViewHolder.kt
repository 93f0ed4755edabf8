/*
 * Base for holders of the user's own single-file messages. bind applies the own-message
 * background, shows the first attachment's display name and lets ChatMessageStatusHelper set up
 * the date and retry button. It then calls setListeners. Subclasses override bind and
 * setListeners, and @CallSuper requires them to call these versions so the shared views stay
 * filled in.
 */
package com.ralvevex.app12931.recycler.holder.chat.message.myfile

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.fragment.chat.room.BackgroundType
import com.ralvevex.app12931.model.chat.chatmessage.ChatMessage
import com.ralvevex.app12931.model.chat.chatmessage.getFirstAttachment
import com.ralvevex.app12931.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app12931.recycler.util.ChatMessageStatusHelper
import com.ralvevex.app12931.util.setupMessageBackground
import com.ralvevex.app12931.util.downloadUrl
import com.ralvevex.app12931.util.fileUrl

abstract class BaseMySingleFileMessageViewHolder(
        root: View,
        protected val menuController: MenuController,
        protected val onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback
) : RecyclerView.ViewHolder(root) {

    protected val messageView: View = root.findViewById(R.id.message_container)
    protected val fileNameTv: TextView = root.findViewById(R.id.file_name)
    protected val messageDateTv : TextView = root.findViewById(R.id.message_date)
    protected val retryBtn: ImageView = root.findViewById(R.id.retry_button)

    @CallSuper
    open fun bind(
            model: ChatMessage,
            messageBackgroundType: BackgroundType,
            uploading: Boolean
    ) {
        setupMessageBackground(menuController, messageBackgroundType, messageView, isMineMsg = true)

        val firstAttachment = model.getFirstAttachment()
        // With no attachment, the name text is set to null.
        fileNameTv.text = firstAttachment?.displayName

        ChatMessageStatusHelper.initStatus(model, messageDateTv, retryBtn, menuController.brandColor)

        setListeners(model)
    }

    @CallSuper
    protected open fun setListeners(model: ChatMessage) {
        // A tap downloads the first attachment. If the attachment or its fileName is null, the
        // lambda returns before downloadUrl is called, but a null displayName is still passed on.
        messageView.setOnClickListener {
            val firstAttachment = model.getFirstAttachment()
            downloadUrl(menuController, firstAttachment?.displayName, fileUrl(firstAttachment?.fileName ?: return@setOnClickListener))
        }

        // Retry hands the bound model back through the adapter's MessagesActionCallback.
        retryBtn.setOnClickListener {
            onMessageItemClicked.onRetryClicked(model)
        }
    }
}

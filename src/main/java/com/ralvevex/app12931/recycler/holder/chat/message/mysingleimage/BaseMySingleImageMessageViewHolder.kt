/*
 * Binds an outgoing single-image chat message into a list row. bind toggles the upload
 * placeholder, shows the image from a local attachment or downloads the first remote attachment,
 * fills in the send status and then sets the listeners. Tapping the image opens it full screen by
 * file name, and the retry button reports the message to the adapter callback. Subclasses add
 * styling and listeners, and @CallSuper requires them to call up.
 */
package com.ralvevex.app12931.recycler.holder.chat.message.mysingleimage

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
import com.ralvevex.app12931.util.extension.android.setVisible
import com.joooonho.SelectableRoundedImageView

abstract class BaseMySingleImageMessageViewHolder(
    root: View,
    protected val menuController: MenuController,
    protected val onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback
) : RecyclerView.ViewHolder(root) {

    /**
     * Each !! asserts that the id exists in every layout inflated for this holder. A missing view
     * fails at construction rather than later during bind.
     */
    protected val messageIv: SelectableRoundedImageView = root.findViewById<SelectableRoundedImageView>(R.id.image_message)!!
    protected val messageDateTv: TextView = root.findViewById<TextView>(R.id.message_date)!!
    protected val retryBtn: ImageView = root.findViewById<ImageView>(R.id.retry_button)!!
    protected val loadingView: View = root.findViewById<View>(R.id.image_loader_placeholder)!!

    @CallSuper
    open fun bind(
        model: ChatMessage,
        messageBackgroundType: BackgroundType,
        isUploading: Boolean
    ) {
        // isUploading affects only whether the loader placeholder is visible.
        loadingView.setVisible(isUploading)

        // apply returns its non-null receiver, so the elvis branch runs only when attachmentModel
        // is null. A local fileUri wins; otherwise the first server attachment is downloaded with
        // image_placeholder as the fallback. If neither exists, no image is set on messageIv.
        model.attachmentModel?.apply {
            messageIv.setImageURI(fileUri)
        } ?: getFirstAttachment(model)?.apply {
            menuController.imageDownloader.downloadArtyGeekImage(messageIv, fileName,
                    R.drawable.image_placeholder)
        }

        // The status helper fills the date and the retry button from the message state, using the
        // brand color.
        ChatMessageStatusHelper.initStatus(model, messageDateTv, retryBtn, menuController.brandColor)

        setListeners(model)
    }

    @CallSuper
    protected open fun setListeners(model: ChatMessage) {
        messageIv.setOnClickListener {
            menuController.navigationController.goImageFullScreen(
                messageIv,
                getFirstAttachment(model).let {
                    // Looked up on click and does nothing if there is no first attachment, even
                    // when the image came from attachmentModel.
                    it?.fileName ?: return@setOnClickListener
                }
            )
        }

        // The lambda captures this bind's message, and each rebind replaces it.
        retryBtn.setOnClickListener { onMessageItemClicked.onRetryClicked(model) }
    }

}

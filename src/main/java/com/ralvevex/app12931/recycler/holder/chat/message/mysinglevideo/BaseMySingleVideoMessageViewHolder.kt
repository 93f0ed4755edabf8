/*
 * Binds a chat message that carries one video to a list row: it switches between an upload spinner
 * and a play icon, loads the thumbnail, shows the send status and date, and then wires the click
 * handlers. bind is the entry point and calls setListeners as its last step. Subclasses extend
 * both, and because both are @CallSuper they must call super. Tapping the image opens a YouTube
 * attachment in an outside viewer and sends any other attachment to full-screen playback.
 */
package com.ralvevex.app12931.recycler.holder.chat.message.mysinglevideo

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewFlipper

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.fragment.chat.room.BackgroundType
import com.ralvevex.app12931.model.chat.chatmessage.ChatMessage
import com.ralvevex.app12931.model.chat.chatmessage.getFirstAttachment
import com.ralvevex.app12931.model.file.ServerAttachmentType
import com.ralvevex.app12931.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app12931.recycler.util.ChatMessageStatusHelper
import com.joooonho.SelectableRoundedImageView

/**
 * Subclasses add their own views on top of this base, which sets up the image, date, retry button
 * and flipper for them.
 */
abstract class BaseMySingleVideoMessageViewHolder(
        root: View,
        protected val menuController: MenuController,
        protected val onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback
) : RecyclerView.ViewHolder(root) {

    companion object {
        /**
         * These are indices of the flipper's children, so the layout must keep the play view first
         * and the loading view second.
         */
        private const val PLAY_CHILD = 0
        private const val LOADING_CHILD = 1
    }

    protected val messageIv: SelectableRoundedImageView = root.findViewById(R.id.image_message)
    protected val messageDateTv: TextView = root.findViewById(R.id.message_date)
    private val retryBtn: ImageView = root.findViewById(R.id.retry_button)
    private val loadingVf: ViewFlipper = root.findViewById(R.id.loading_view_flipper)

    @CallSuper
    open fun bind(model: ChatMessage, messageBackgroundType: BackgroundType, isUploading: Boolean) {
        // For example, isUploading = true shows child 1, the loading view.
        loadingVf.displayedChild = if (isUploading) LOADING_CHILD else PLAY_CHILD
        val attachmentModel = model.getAttachmentModel()
        // The thumbnail loads only when there is no local attachment model and the server
        // attachment list exists. Otherwise the image is cleared, so a reused holder does not keep
        // an earlier message's picture.
        if (attachmentModel == null && model.getAttachments() != null)
            menuController.imageDownloader.downloadArtyGeekImage(messageIv, model.getFirstAttachment()?.thumbnail, R.drawable.image_placeholder)
        else
            messageIv.setImageDrawable(null)
        ChatMessageStatusHelper.initStatus(model, messageDateTv, retryBtn, menuController.brandColor)
        // Listeners are set again on every bind, so each lambda captures the message now shown.
        setListeners(model)
    }

    @CallSuper
    protected open fun setListeners(model: ChatMessage) {
        messageIv.setOnClickListener {
            // The type comes from the first attachment. An empty or null list gives null, which
            // leads to the full-screen branch.
            val type = model.getAttachments()?.firstOrNull()?.type
            if (type == ServerAttachmentType.YOUTUBE) {
                // For YouTube attachments, fileName is parsed as the URI to view.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(model.getFirstAttachment()?.fileName))
                messageDateTv.context.startActivity(intent)
            } else {
                menuController.navigationController.goVideoFullScreen(messageIv,
                        model.getFirstAttachment()?.thumbnail,
                        model.getFirstAttachment()?.fileName ?: model.getFirstAttachment()?.url ?: return@setOnClickListener)
            }
        }
        retryBtn.setOnClickListener { onMessageItemClicked.onRetryClicked(model) }
    }
}

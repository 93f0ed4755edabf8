/*
 * Shows a fixed list of feed attachments in a RecyclerView, one row per attachment and in list
 * order. Each row's layout resource comes from the feed template held by menuController. Every
 * view holder receives the same menuController and both listeners, so crop and delete taps inside
 * a row reach the code that built the adapter.
 */
package com.ralvevex.app12931.recycler.adapter.feed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.file.FeedAttachment
import com.ralvevex.app12931.model.file.attachmentmodel.AttachmentModel
import com.ralvevex.app12931.recycler.holder.feed.PostAttachmentViewHolder

class PostAttachmentAdapter(
        private val attachments: List<FeedAttachment>,
        private val menuController: MenuController,
        private val onAttachmentCropClickedListener: OnAttachmentCropClickedListener,
        private val onAttachmentDeleteClickedListener: OnAttachmentDeleteClickedListener
    ) : RecyclerView.Adapter<PostAttachmentViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PostAttachmentViewHolder {
        // The layout is looked up from the template on each view creation; attachToRoot is false
        // because RecyclerView attaches the row itself.
        val view = LayoutInflater.from(parent.context).inflate(menuController.feedTemplate.getNewPostAttachmentLayoutRes(),
                parent, false)
        return PostAttachmentViewHolder(view, menuController, onAttachmentCropClickedListener,
                onAttachmentDeleteClickedListener)
    }

    override fun onBindViewHolder(holder: PostAttachmentViewHolder, position: Int) {
        holder.bind(attachments[position])
    }

    override fun getItemCount(): Int = attachments.size

    /**
     * The crop callback is given an AttachmentModel, while the delete callback below is given the
     * whole FeedAttachment.
     */
    interface OnAttachmentCropClickedListener {
        fun onAttachmentCropClicked(attachment: AttachmentModel)
    }

    interface OnAttachmentDeleteClickedListener {
        fun onAttachmentDeleteClicked(attachment: FeedAttachment)
    }
}

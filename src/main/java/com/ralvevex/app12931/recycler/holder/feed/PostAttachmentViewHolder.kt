/*
 * Shows one thumbnail in a post's attachment list, for either a locally picked file or one already
 * on the server. bind uses the local copy first and falls back to the server copy. Each branch
 * then sets the image, video marker, crop button and upload indicators for that source. Crop and
 * delete clicks go to the adapter's listeners, and the remove button is styled by the menu
 * controller's feed template.
 */
package com.ralvevex.app12931.recycler.holder.feed

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.file.FeedAttachment
import com.ralvevex.app12931.model.file.ServerAttachmentType
import com.ralvevex.app12931.model.file.attachmentmodel.AttachmentModel
import com.ralvevex.app12931.model.file.attachmentmodel.isUploadedFileExists
import com.ralvevex.app12931.model.serverattachment.ServerAttachment
import com.ralvevex.app12931.recycler.adapter.feed.PostAttachmentAdapter
import com.ralvevex.app12931.util.getThumbnailFromVideo

class PostAttachmentViewHolder(root: View, private val menuController: MenuController,
        private val onCropListener: PostAttachmentAdapter.OnAttachmentCropClickedListener,
        private val onAttachmentDeleteClickedListener: PostAttachmentAdapter.OnAttachmentDeleteClickedListener)
    : RecyclerView.ViewHolder(root) {

    val imageView = root.findViewById<ImageView>(R.id.image)
    private val removeBtn = root.findViewById<FrameLayout>(R.id.button_remove)
    private val removeIcon = root.findViewById<ImageView>(R.id.icon_remove)
    private val videoMarkerView = root.findViewById<View>(R.id.video_marker_area)
    private val progressView = root.findViewById<View>(R.id.progress_bar_area)
    private val uploadDoneOverlay = root.findViewById<View>(R.id.upload_done_overlay)
    private val cropView = root.findViewById<View>(R.id.crop)

    private lateinit var attachment: FeedAttachment

    /**
     * Runs once per holder rather than on each bind, and it is passed only the two button views.
     */
    init {
        menuController.feedTemplate.initRemoveAttachmentButton(removeBtn, removeIcon)
    }

    fun bind(attachment: FeedAttachment) {
        this.attachment = attachment
        val localAttachment = attachment.localAttachment
        // When both are set, the local attachment wins; when neither is set, none of the image or
        // indicator views are changed here.
        if (localAttachment != null) {
            bindLocalAttachment(localAttachment)
        } else {
            val serverAttachment = attachment.serverAttachment
            if (serverAttachment != null) {
                bindServerAttachment(serverAttachment)
            }
        }
        // Set again on every bind, so a recycled holder deletes the attachment it shows now, not
        // one from an earlier bind.
        removeBtn.setOnClickListener {
            onAttachmentDeleteClickedListener.onAttachmentDeleteClicked(attachment)
        }
    }

    private fun bindLocalAttachment(localAttachment: AttachmentModel) {
        // The crop view is hidden for VIDEO and shown for every other type.
        cropView.visibility = if (localAttachment.type == ServerAttachmentType.VIDEO) View.GONE else View.VISIBLE

        if (localAttachment.type == ServerAttachmentType.VIDEO) {
            val path = localAttachment.fileUri.path
            // A video shows a bitmap taken from its local file path, along with the video marker.
            val thumbnail = getThumbnailFromVideo(path)
            imageView.setImageBitmap(thumbnail)
            videoMarkerView.visibility = View.VISIBLE
        } else {
            imageView.setImageURI(localAttachment.fileUri)
            videoMarkerView.visibility = View.GONE
            // Only non-video items get a crop listener, and it captures the local attachment from
            // this bind.
            cropView.setOnClickListener {
                onCropListener.onAttachmentCropClicked(localAttachment)
            }
        }

        // The spinner shows while the upload runs, and the done overlay shows once the uploaded
        // file exists. Both can be hidden before an upload starts.
        progressView.visibility = if (localAttachment.isUploading) View.VISIBLE else View.GONE
        uploadDoneOverlay.visibility = if (localAttachment.isUploadedFileExists()) View.VISIBLE else View.GONE
    }

    private fun bindServerAttachment(serverAttachment: ServerAttachment) {
        // A server item never offers cropping. It hides the spinner and always shows the done
        // overlay, loading the thumbnail for a video and the file name for any other type.
        cropView.visibility = View.GONE
        if (serverAttachment.type == ServerAttachmentType.VIDEO) {
            menuController.imageDownloader.downloadArtyGeekImage(imageView, serverAttachment.thumbnail, R.drawable.image_placeholder)
            videoMarkerView.visibility = View.VISIBLE
        } else {
            menuController.imageDownloader.downloadArtyGeekImage(imageView, serverAttachment.fileName, R.drawable.image_placeholder)
            videoMarkerView.visibility = View.GONE
        }
        progressView.visibility = View.GONE
        uploadDoneOverlay.visibility = View.VISIBLE
    }
}

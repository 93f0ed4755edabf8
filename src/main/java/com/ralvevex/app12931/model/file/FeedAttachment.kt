package com.ralvevex.app12931.model.file

import android.os.Parcelable
import com.ralvevex.app12931.model.file.attachmentmodel.AttachmentModel
import com.ralvevex.app12931.model.serverattachment.ServerAttachment
import kotlinx.android.parcel.Parcelize

/**
 * An attachment of a post being written: either a local file still to upload or one the server
 * already has (when editing).
 */
@Parcelize
class FeedAttachment private constructor(
        val localAttachment: AttachmentModel?,
        val serverAttachment: ServerAttachment?
) : Parcelable {

    companion object {
        @JvmStatic
        fun newServerAttachmentInstance(serverAttachment: ServerAttachment) = FeedAttachment(null, serverAttachment)

        @JvmStatic
        fun newLocalAttachmentInstance(localAttachment: AttachmentModel) = FeedAttachment(localAttachment, null)
    }
}

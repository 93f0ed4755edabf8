package com.ralvevex.app12931.model.file.attachmentmodel

import android.net.Uri
import android.os.Parcelable
import com.ralvevex.app12931.model.file.ServerAttachmentType
import com.ralvevex.app12931.model.file.UploadedFileModel
import kotlinx.android.parcel.Parcelize

/**
 * A file picked on the device. uploadedFile is set once the upload succeeded.
 */
@Parcelize
data class AttachmentModel(
        val fileUri: Uri,
        val type: ServerAttachmentType,
        var uploadedFile: UploadedFileModel? = null,
        var isUploading: Boolean = false
) : Parcelable

fun AttachmentModel?.isUploadedFileExists(): Boolean = this?.uploadedFile != null

/*
 * Describes a stored file as Gson reads it from the server and as it travels between Android
 * components as a Parcelable. Every field is mutable and has a default, so an attachment can be
 * built empty and filled in later. When the JSON has no type, the default IMAGE stays.
 */
package com.ralvevex.app12931.model.serverattachment

import android.os.Parcelable
import com.ralvevex.app12931.model.file.ServerAttachmentType
import com.ralvevex.app12931.model.file.mediasize.MediaSize
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * A file as the server stores it. YOUTUBE and YOUKU attachments carry their hosting link in url.
 */
@Parcelize
data class ServerAttachment(
        @SerializedName("fileName") var fileName: String? = null,
        @SerializedName("thumbnail") var thumbnail: String? = null,
        @SerializedName("displayName") var displayName: String? = null,
        @SerializedName("type") var type: ServerAttachmentType = ServerAttachmentType.IMAGE,
        @SerializedName("mediaSize") var mediaSize: MediaSize? = null,
        @SerializedName("url") var url: String? = null
) : Parcelable {

    /**
     * Builds an attachment from only a file name and its kind; the thumbnail, display name, size
     * and url stay null.
     */
    constructor(fileName: String?, serverAttachmentType: ServerAttachmentType) :
            this(fileName = fileName, type = serverAttachmentType)
}

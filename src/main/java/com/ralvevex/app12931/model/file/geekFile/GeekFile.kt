package com.ralvevex.app12931.model.file.geekFile

import android.os.Parcelable
import com.ralvevex.app12931.model.file.ServerAttachmentType
import com.ralvevex.app12931.model.file.mediasize.MediaSize
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * A product or page file. imageName is the picture (or a video's preview), videoName the video
 * file, url the hosting link of YOUTUBE and YOUKU files.
 */
@Parcelize
data class GeekFile(
        @SerializedName("imageName") val imageName: String? = null,
        @SerializedName("videoName") val videoName: String? = null,
        @SerializedName("url") val url: String? = null,
        @SerializedName("type") val type: ServerAttachmentType = ServerAttachmentType.IMAGE,
        @SerializedName("mediaSize") val mediaSize: MediaSize? = null
) : Parcelable

package com.ralvevex.app12931.model.file

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * What the upload endpoints answer: the stored file name, its thumbnail (videos) and the name to show.
 */
@Parcelize
data class UploadedFileModel(
        @SerializedName("fileName") val fileName: String?,
        @SerializedName("thumbnail") val thumbnail: String?,
        @SerializedName("displayName") val displayName: String?
) : Parcelable

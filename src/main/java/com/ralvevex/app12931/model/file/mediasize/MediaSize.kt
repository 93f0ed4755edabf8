/*
 * Width and height of a media file, read from JSON by Gson and passed between Android components
 * as a Parcelable.
 */
package com.ralvevex.app12931.model.file.mediasize

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class MediaSize(
        @SerializedName("width") val width: Int,
        @SerializedName("height") val height: Int
) : Parcelable

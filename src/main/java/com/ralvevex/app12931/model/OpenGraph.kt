package com.ralvevex.app12931.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Link preview of a post, read from the page's og: tags.
 */
@Parcelize
data class OpenGraph(
        @SerializedName("title") val title: String?,
        @SerializedName("description") val description: String?,
        @SerializedName("image") val image: String?,
        @SerializedName("url") val url: String?
) : Parcelable

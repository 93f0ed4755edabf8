package com.ralvevex.app12931.model.feedback

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * One choice of an emoji question: its picture and the text sent as the answer.
 */
@Parcelize
data class EmojiVariant(
        @SerializedName("id") val id: Int,
        @SerializedName("text") val text: String?,
        @SerializedName("imageName") val imageName: String?
) : Parcelable

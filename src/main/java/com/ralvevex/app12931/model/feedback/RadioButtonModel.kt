package com.ralvevex.app12931.model.feedback

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * One choice of a radio question; its text is sent as the answer.
 */
@Parcelize
data class RadioButtonModel(
        @SerializedName("id") val id: Int,
        @SerializedName("text") val text: String?
) : Parcelable

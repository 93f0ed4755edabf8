package com.ralvevex.app12931.model.settings

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * A currency of the app: code is the ISO code (e.g. "USD"), symbolNative the sign shown (e.g. "$").
 */
@Parcelize
data class Currency(
        @SerializedName("id") val id: Int,
        @SerializedName("code") val code: String,
        @SerializedName("symbolNative") val symbolNative: String
) : Parcelable

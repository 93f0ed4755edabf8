/*
 * A gallery album read from JSON and passed as a Parcelable; id, name and imageName may be null,
 * while itemsCount is a plain count.
 */
package com.ralvevex.app12931.model.gallery

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Album(
        @SerializedName("id") val id: Int?,
        @SerializedName("name") val name: String?,
        @SerializedName("imageName") val imageName: String?,
        @SerializedName("itemsCount") val itemsCount: Int
) : Parcelable

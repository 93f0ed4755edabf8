/*
 * A booking category as Gson reads it: id, title, optional image and a visibility flag.
 */
package com.ralvevex.app12931.model.booking

import com.google.gson.annotations.SerializedName

data class BookingCategory(
        @SerializedName("id") val id: Int,
        @SerializedName("title") val title: String,
        @SerializedName("image") val image: String?,
        @SerializedName("isVisible") val isVisible: Boolean
)

/*
 * The request body naming the gallery item whose like is toggled.
 */
package com.ralvevex.app12931.model.gallery

import com.google.gson.annotations.SerializedName

data class ToggleAlbumItemLikeModel(
        @SerializedName("itemId") val itemId: Int
)

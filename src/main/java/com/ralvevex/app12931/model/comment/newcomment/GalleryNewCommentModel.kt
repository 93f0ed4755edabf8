/*
 * Gson body for a new comment on an album file: albumFileId and text.
 */
package com.ralvevex.app12931.model.comment.newcomment

import com.google.gson.annotations.SerializedName

data class GalleryNewCommentModel(
        @SerializedName("albumFileId") val albumFileId: Int,
        @SerializedName("text") val text: String
)

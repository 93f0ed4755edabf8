/*
 * Gson body pairing a comment id with its replacement text.
 */
package com.ralvevex.app12931.model.comment

import com.google.gson.annotations.SerializedName

data class EditCommentModel(
        @SerializedName("id") val id: Int,
        @SerializedName("text") val text: String
)

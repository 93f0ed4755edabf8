/*
 * Gson body for a new comment: the feedId and the text.
 */
package com.ralvevex.app12931.model.comment.newcomment

import com.google.gson.annotations.SerializedName

data class FeedNewCommentModel(
        @SerializedName("feedId") val feedId: Int,
        @SerializedName("text") val text: String
)

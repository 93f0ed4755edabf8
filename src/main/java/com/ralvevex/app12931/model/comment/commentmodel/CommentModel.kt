package com.ralvevex.app12931.model.comment.commentmodel

import com.ralvevex.app12931.model.chat.MemberType
import com.ralvevex.app12931.model.feed.FeedOwner
import com.google.gson.annotations.SerializedName

/**
 * A comment on a post or a gallery file; createdOn is epoch millis.
 */
data class CommentModel(
        @SerializedName("id") val id: Int,
        @SerializedName("text") var text: String,
        @SerializedName("createdOn") val createdOn: Long,
        @SerializedName("commentOwner") val commentOwner: FeedOwner?
)

/**
 * Written by a client of the app rather than by its admin.
 */
fun CommentModel.isClient(): Boolean = commentOwner?.memberType == MemberType.CLIENT

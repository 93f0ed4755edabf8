package com.ralvevex.app12931.model.feed

import com.google.gson.annotations.SerializedName

/**
 * One like of a post: who gave it.
 */
data class LikeModel(
        @SerializedName("owner") val owner: FeedOwner
)

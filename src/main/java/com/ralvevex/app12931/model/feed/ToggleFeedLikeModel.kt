/*
 * Gson body carrying only a nullable feedId.
 */
package com.ralvevex.app12931.model.feed

import com.google.gson.annotations.SerializedName

data class ToggleFeedLikeModel(
        @SerializedName("feedId") val feedId: Int?
)

package com.ralvevex.app12931.model.feed

import com.google.gson.annotations.SerializedName

/**
 * type is the index of the reason the user picked.
 */
data class ReportModel(
        @SerializedName("feedId") val feedId: Int,
        @SerializedName("type") val type: Int
)

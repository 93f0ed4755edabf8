package com.ralvevex.app12931.model.gallery

import com.google.gson.annotations.SerializedName

/**
 * URL items are hosted videos (YouTube links).
 */
enum class AlbumFileType {

    @SerializedName("0")
    IMAGE,

    @SerializedName("1")
    VIDEO,

    @SerializedName("2")
    URL
}

package com.ralvevex.app12931.model.file

import com.google.gson.annotations.SerializedName

/**
 * Gson reads and writes the numeric value, e.g. 1 for VIDEO.
 */
enum class ServerAttachmentType(val value: Int) {

    @SerializedName("0")
    IMAGE(0),

    @SerializedName("1")
    VIDEO(1),

    @SerializedName("2")
    AUDIO(2),

    @SerializedName("3")
    FILE(3),

    @SerializedName("4")
    YOUTUBE(4),

    @SerializedName("5")
    YOUKU(5)
}

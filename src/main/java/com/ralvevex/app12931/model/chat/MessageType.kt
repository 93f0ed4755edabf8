/*
 * Message kinds, read by Gson from "0" or "1" and looked up by the same numbers through fromValue.
 */
package com.ralvevex.app12931.model.chat

import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmStatic

enum class MessageType(val value: Int) {

    @SerializedName("0")
    SIMPLE(0),

    @SerializedName("1")
    LOCATION(1);

    companion object {
        /**
         * Any other number throws IllegalArgumentException.
         */
        @JvmStatic
        fun fromValue(value: Int) = values().firstOrNull { it.value == value }
                ?: throw IllegalArgumentException("No enum value for $value")
    }
}

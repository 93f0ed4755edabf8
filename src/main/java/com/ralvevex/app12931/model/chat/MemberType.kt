/*
 * Chat member roles, read by Gson from the strings "0" to "2" or looked up by their number through
 * fromValue.
 */
package com.ralvevex.app12931.model.chat

import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmStatic

enum class MemberType(val value: Int) {

    @SerializedName("0")
    ADMIN(0),

    @SerializedName("1")
    CLIENT(1),

    @SerializedName("2")
    SUPER_ADMIN(2);

    companion object {
        /**
         * Unknown numbers, such as 3, throw IllegalArgumentException instead of returning null.
         */
        @JvmStatic
        fun fromValue(value: Int) = MemberType.values().firstOrNull { it.value == value }
                ?: throw IllegalArgumentException("No enum value for $value")
    }
}

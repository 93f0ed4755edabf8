/*
 * Delivery states of a message, whose Gson names differ from statusValue: JSON "0" reads as
 * SENT(1) and "1" reads as SEEN(2).
 */
package com.ralvevex.app12931.model.chat

import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmStatic

enum class MessageStatus(val statusValue: Int) {

    NOT_SENT(-1),

    @SerializedName("0")
    SENT(1),

    @SerializedName("1")
    SEEN(2);

    companion object {
        /**
         * Matches on statusValue, so fromValue(1) is SENT and fromValue(0) throws.
         */
        @JvmStatic
        fun fromValue(value: Int) = values().firstOrNull { it.statusValue == value }
                ?: throw IllegalArgumentException("No enum value for $value")
    }
}

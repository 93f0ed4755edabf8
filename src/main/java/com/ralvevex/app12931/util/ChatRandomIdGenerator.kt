/*
 * Builds a 20-character id by drawing each character from the 36 lowercase letters and digits,
 * using a new Random on each call.
 */
package com.ralvevex.app12931.util

import java.util.Random

private const val ID_ALPHABET = "abcdefghijklmnopqrstuvwxyz1234567890"
private const val ID_LENGTH = 20

fun generateChatRandomId(): String {
    val random = Random()
    val builder = StringBuilder()
    (0 until ID_LENGTH).forEach {
        builder.append(ID_ALPHABET[random.nextInt(ID_ALPHABET.length)])
    }
    return builder.toString()
}

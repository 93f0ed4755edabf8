package com.ralvevex.app12931.util.validation

import android.util.Patterns

fun String.isValidEmail(): Boolean = Patterns.EMAIL_ADDRESS.matcher(trim()).matches()

@JvmName("isValidEmailOf")
fun isValidEmail(email: String): Boolean = email.isValidEmail()

private val PHONE_CHARACTERS = Regex("^\\+?[0-9 ()\\-]+$")

/**
 * Digits with an optional leading "+", spaces, brackets and dashes; 7 to 15 digits in all.
 */
fun isValidCellPhone(phone: String): Boolean =
        PHONE_CHARACTERS.matches(phone.trim()) && phone.count { it.isDigit() } in 7..15

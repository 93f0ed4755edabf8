package com.ralvevex.app12931.model.account.acountmodel

import org.joda.time.DateTime

fun Account.birthdayDate(): DateTime? = birthday?.let { DateTime(it) }

fun Account.setBirthday(date: DateTime) {
    birthday = date.millis
}

/**
 * First and last name joined by a space, or null when the account has neither.
 */
fun Account.userName(): String? =
        listOfNotNull(firstName, lastName)
                .map { it.trim() }
                .filter { it.isNotEmpty() }
                .joinToString(" ")
                .takeIf { it.isNotEmpty() }

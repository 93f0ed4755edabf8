package com.ralvevex.app12931.model.account.userprofilemodel

/**
 * First and last name joined by a space; a missing part is left out.
 */
fun UserProfile.fullName(): String = listOfNotNull(firstName, lastName).filter { it.isNotBlank() }.joinToString(" ")

/*
 * A chat User, with converters that build one from a UserProfile keeping only id and names.
 */
package com.ralvevex.app12931.model.account.usermodel

import com.ralvevex.app12931.model.account.userprofilemodel.UserProfile

/**
 * A client to start a chat with.
 */
data class User(
        val id: Int,
        val firstName: String?,
        val lastName: String?
)

fun User.fullName(): String = listOfNotNull(firstName, lastName).filter { it.isNotBlank() }.joinToString(" ")

fun fromUserProfile(userProfile: UserProfile): User =
        User(userProfile.id, userProfile.firstName, userProfile.lastName)

/**
 * JvmName keeps this from clashing on the JVM with the top-level fromUserProfile, which has the
 * same static signature.
 */
@JvmName("toUser")
fun UserProfile.fromUserProfile(): User = fromUserProfile(this)

package com.ralvevex.app12931.util.extension.model.feed

import com.ralvevex.app12931.model.chat.MemberType
import com.ralvevex.app12931.model.feed.LikeModel

/**
 * Only clients have a profile to open; admins like posts on behalf of the app.
 */
fun LikeModel.isClient(): Boolean = owner.memberType == MemberType.CLIENT

fun LikeModel.ownerId(): Int = owner.id

fun LikeModel.ownerImageName(): String? = owner.imageName

fun LikeModel.ownerName(): String? = owner.userName

package com.ralvevex.app12931.util.extension.model.feed

import com.ralvevex.app12931.model.chat.MemberType
import com.ralvevex.app12931.model.feed.FeedModel
import com.ralvevex.app12931.model.file.ServerAttachmentType
import com.ralvevex.app12931.model.file.mediasize.MediaSize
import com.ralvevex.app12931.model.serverattachment.ServerAttachment

fun FeedModel.getFirstAttachment(): ServerAttachment? = attachments?.firstOrNull()

@get:JvmName("firstAttachmentProperty")
val FeedModel.firstAttachment: ServerAttachment?
    get() = getFirstAttachment()

fun FeedModel.firstFileName(): String = getFirstAttachment()?.fileName.orEmpty()

fun FeedModel.firstThumbnail(): String? = getFirstAttachment()?.thumbnail

fun FeedModel.firstMediaSize(): MediaSize? = getFirstAttachment()?.mediaSize

fun FeedModel.isClient(): Boolean = feedOwner?.memberType == MemberType.CLIENT

fun FeedModel.userId(): Int? = feedOwner?.id

fun FeedModel.userImageName(): String? = feedOwner?.imageName

fun FeedModel.userName(): String? = feedOwner?.userName

/**
 * The text that stands for the post when it is shared: the description of what it presents.
 */
fun FeedModel.descriptionByType(): String = when {
    couponFeed != null -> couponFeed?.description
    booking != null -> booking?.description
    eventModel != null -> eventModel?.name
    productModel != null -> productModel?.name
    else -> null
}.takeUnless { it.isNullOrEmpty() } ?: description.orEmpty()

/**
 * The kind of post, which picks its view: 0 text only, 1 image, 2 video, 3 several attachments,
 * 4 product with image, 5 product with video, 6 unavailable (a coupon, which only logged-in users
 * see), 7 YouTube, 8 booking, 9 event, 10 coupon, 11 Youku.
 */
fun FeedModel.type(isAccountExist: Boolean): Int {
    val attachmentType = getFirstAttachment()?.type
    return when {
        couponFeed != null -> if (isAccountExist) 10 else 6
        booking != null -> 8
        eventModel != null -> 9
        productModel != null -> if (attachmentType == ServerAttachmentType.VIDEO) 5 else 4
        attachments.orEmpty().size > 1 -> 3
        else -> when (attachmentType) {
            ServerAttachmentType.IMAGE -> 1
            ServerAttachmentType.VIDEO -> 2
            ServerAttachmentType.YOUTUBE -> 7
            ServerAttachmentType.YOUKU -> 11
            else -> 0
        }
    }
}

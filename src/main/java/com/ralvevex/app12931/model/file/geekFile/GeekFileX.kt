package com.ralvevex.app12931.model.file.geekFile

import com.ralvevex.app12931.model.file.ServerAttachmentType

/**
 * Hosted videos count as videos too, since they show a play button.
 */
val GeekFile.isVideoFile: Boolean
    @JvmName("isVideoFileProperty")
    get() = type == ServerAttachmentType.VIDEO || type == ServerAttachmentType.YOUTUBE ||
            type == ServerAttachmentType.YOUKU

fun GeekFile.isVideoFile(): Boolean = isVideoFile

/**
 * The attachment type a chat message gets for this file: a video without its video file is sent
 * as its picture.
 */
fun GeekFile.typeOfAttachment(): ServerAttachmentType =
        if (type == ServerAttachmentType.VIDEO && videoName.isNullOrEmpty()) ServerAttachmentType.IMAGE else type

package com.ralvevex.app12931.model.adapter

import com.ralvevex.app12931.model.file.ServerAttachmentType
import com.ralvevex.app12931.model.file.geekFile.GeekFile
import com.ralvevex.app12931.model.serverattachment.ServerAttachment

/**
 * Turns server attachments into the files the gallery shows: a video's file becomes videoName
 * with its thumbnail as picture, a hosted video's link (its fileName) becomes url.
 */
class ToGeekFileConverter {

    fun convert(attachments: List<ServerAttachment>): ArrayList<GeekFile> = attachments.mapTo(ArrayList()) { convert(it) }

    private fun convert(attachment: ServerAttachment): GeekFile = when (attachment.type) {
        ServerAttachmentType.VIDEO -> GeekFile(imageName = attachment.thumbnail, videoName = attachment.fileName,
                type = attachment.type, mediaSize = attachment.mediaSize)
        ServerAttachmentType.YOUTUBE, ServerAttachmentType.YOUKU -> GeekFile(imageName = attachment.thumbnail,
                url = attachment.fileName, type = attachment.type, mediaSize = attachment.mediaSize)
        else -> GeekFile(imageName = attachment.fileName, type = attachment.type, mediaSize = attachment.mediaSize)
    }
}

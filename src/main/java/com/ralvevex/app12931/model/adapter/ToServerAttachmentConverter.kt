/*
 * Maps gallery files back to server attachments in input order, choosing by type which GeekFile
 * field becomes fileName.
 */
package com.ralvevex.app12931.model.adapter

import com.ralvevex.app12931.model.file.ServerAttachmentType
import com.ralvevex.app12931.model.file.geekFile.GeekFile
import com.ralvevex.app12931.model.serverattachment.ServerAttachment

/**
 * The reverse of ToGeekFileConverter: a video's picture becomes its thumbnail, a hosted video's
 * url its fileName.
 */
class ToServerAttachmentConverter {

    fun convert(files: List<GeekFile>): List<ServerAttachment> = files.map { convert(it) }

    /**
     * VIDEO takes videoName and YOUTUBE or YOUKU take url, each with imageName as thumbnail; any
     * other type sends imageName as fileName and leaves thumbnail at its default.
     */
    private fun convert(file: GeekFile): ServerAttachment = when (file.type) {
        ServerAttachmentType.VIDEO -> ServerAttachment(fileName = file.videoName, thumbnail = file.imageName,
                type = file.type, mediaSize = file.mediaSize)
        ServerAttachmentType.YOUTUBE, ServerAttachmentType.YOUKU -> ServerAttachment(fileName = file.url,
                thumbnail = file.imageName, type = file.type, mediaSize = file.mediaSize)
        else -> ServerAttachment(fileName = file.imageName, type = file.type, mediaSize = file.mediaSize)
    }
}

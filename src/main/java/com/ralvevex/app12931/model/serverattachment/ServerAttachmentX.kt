/*
 * Tells whether an attachment's type is VIDEO.
 */
package com.ralvevex.app12931.model.serverattachment

import com.ralvevex.app12931.model.file.ServerAttachmentType

val ServerAttachment.isVideo: Boolean
    /**
     * The getter is renamed so that its JVM signature does not clash with the isVideo() function
     * below.
     */
    @JvmName("isVideoAttachment")
    get() = type == ServerAttachmentType.VIDEO

fun ServerAttachment.isVideo(): Boolean = isVideo

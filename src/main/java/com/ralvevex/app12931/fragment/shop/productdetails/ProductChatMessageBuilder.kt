/*
 * Builds the first chat message about a product: one text line with the name and price, then the
 * description, plus at most one server attachment made from the product's first file. The single
 * build method keeps no state. It fills the attachment fields according to the file's attachment
 * type and rejects every other type.
 */
package com.ralvevex.app12931.fragment.shop.productdetails

import android.content.Context

import com.ralvevex.app12931.R
import com.ralvevex.app12931.model.chat.ChatInitialMessage
import com.ralvevex.app12931.model.file.ServerAttachmentType
import com.ralvevex.app12931.model.file.geekFile.typeOfAttachment
import com.ralvevex.app12931.model.serverattachment.ServerAttachment
import com.ralvevex.app12931.model.shop.productdetails.product.ProductModel
import com.ralvevex.app12931.model.shop.productdetails.product.firstFile
import com.ralvevex.app12931.model.shop.productdetails.product.simpleDescription

object ProductChatMessageBuilder {

    fun build(context: Context, product: ProductModel, currentFormattedPrice: String): ChatInitialMessage {
        val name = product.name
        // Falls back to the localized NO_DESCRIPTION text when simpleDescription yields null.
        val descriptionText = (product.simpleDescription() ?: context.getString(R.string.NO_DESCRIPTION))
        // With name "Mug" and price "$5" the text is "Mug $5", then the platform line separator,
        // then the description.
        val messageBuilder = StringBuilder()
                .append(name)
                .append(" ")
                .append(currentFormattedPrice)
                .append(System.getProperty("line.separator"))
                .append(descriptionText)
        val message = ChatInitialMessage(messageBuilder.toString())
        // A product without files gets a text-only message.
        val attachedFile = product.firstFile() ?: return message
        // Types other than IMAGE, VIDEO and YOUTUBE throw IllegalArgumentException, so a caller
        // gets no message at all for them.
        when (attachedFile.typeOfAttachment()) {
            ServerAttachmentType.IMAGE -> {
                val attachment = ServerAttachment()
                attachment.type = ServerAttachmentType.IMAGE
                attachment.fileName = attachedFile.imageName
                // The display name is the product name with ".jpg" added, for example "Mug.jpg".
                attachment.displayName = "$name.jpg"
                message.attachment = attachment
            }
            ServerAttachmentType.VIDEO -> {
                val attachment = ServerAttachment()
                attachment.type = ServerAttachmentType.VIDEO
                attachment.displayName = "$name.mp4"
                // For video, imageName serves as the thumbnail, while videoName is the file
                // itself.
                attachment.thumbnail = attachedFile.imageName
                attachment.fileName = attachedFile.videoName
                message.attachment = attachment
            }
            ServerAttachmentType.YOUTUBE -> {
                val attachment = ServerAttachment()
                attachment.type = ServerAttachmentType.YOUTUBE
                // For YOUTUBE, videoName becomes the display name and the url is stored as the
                // file name.
                attachment.displayName = attachedFile.videoName
                attachment.fileName = attachedFile.url
                attachment.thumbnail = attachedFile.imageName
                attachment.mediaSize = attachedFile.mediaSize
                message.attachment = attachment
            }
            else -> throw IllegalArgumentException()
        }
        return message
    }

}

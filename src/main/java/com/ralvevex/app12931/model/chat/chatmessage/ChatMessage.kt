/*
 * Models a chat message as Gson reads it, as it is parcelled between screens, and as a chat list
 * row with type 1. The secondary constructor builds a local message around an AttachmentModel,
 * leaving id at its default 0 and attachments null. The JvmName annotations rename the generated
 * getters of owner, attachments and attachmentModel to owner(), attachmentList() and
 * attachmentModel(). That keeps them from clashing with the explicit getOwner(), getAttachments()
 * and getAttachmentModel() functions that Java callers use. Top-level helpers read the first
 * server attachment and test for exactly one.
 */
package com.ralvevex.app12931.model.chat.chatmessage

import android.os.Parcelable
import com.ralvevex.app12931.model.Location
import com.ralvevex.app12931.model.chat.ListItem
import com.ralvevex.app12931.model.chat.Member
import com.ralvevex.app12931.model.chat.MessageStatus
import com.ralvevex.app12931.model.chat.MessageType
import com.ralvevex.app12931.model.chat.chatmember.ChatMember
import com.ralvevex.app12931.model.file.attachmentmodel.AttachmentModel
import com.ralvevex.app12931.model.serverattachment.ServerAttachment
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * A chat message. isOwn is set by the server per recipient. createdOn is epoch millis. randomId
 * is made by the sending client and matches a local copy with the server's. attachmentModel is
 * the local file of a message still uploading; it is never sent.
 */
@Parcelize
data class ChatMessage(
        @SerializedName("id") val id: Int = 0,
        @SerializedName("conversationId") val conversationId: String?,
        @SerializedName("body") var body: String?,
        @SerializedName("createdOn") val createdOn: Long,
        @get:JvmName("owner")
        @SerializedName("owner") val owner: ChatMember,
        @SerializedName("isOwn") val isOwn: Boolean,
        @SerializedName("status") var status: MessageStatus,
        @SerializedName("type") val messageType: MessageType,
        @SerializedName("randomId") val randomId: String,
        @SerializedName("members") val members: List<Member>? = null,
        @SerializedName("location") val location: Location? = null,
        @get:JvmName("attachmentList")
        @SerializedName("attachments") val attachments: List<ServerAttachment>? = null,
        @get:JvmName("attachmentModel")
        @Transient val attachmentModel: AttachmentModel? = null
) : ListItem, Parcelable {

    /**
     * Builds a message from positional arguments, mapping isMine to isOwn and type to messageType;
     * id keeps 0 and attachments stays null.
     */
    constructor(createdOn: Long,
                isMine: Boolean,
                status: MessageStatus,
                owner: ChatMember,
                type: MessageType,
                conversationId: String?,
                randomId: String,
                body: String?,
                members: List<Member>?,
                location: Location?,
                attachment: AttachmentModel?) : this(
            conversationId = conversationId,
            body = body,
            createdOn = createdOn,
            owner = owner,
            isOwn = isMine,
            status = status,
            messageType = type,
            randomId = randomId,
            members = members,
            location = location,
            attachmentModel = attachment)

    override val type: Int
        get() = 1

    // Getter forms, for the callers that read these properties as getX().
    fun getOwner(): ChatMember = owner

    /**
     * Null for a message built by the secondary constructor, whose file sits in attachmentModel
     * instead.
     */
    fun getAttachments(): List<ServerAttachment>? = attachments

    fun getAttachmentModel(): AttachmentModel? = attachmentModel
}

/**
 * Null both when attachments is null and when it is empty.
 */
fun ChatMessage.getFirstAttachment(): ServerAttachment? = attachments?.firstOrNull()

/**
 * Java-friendly plain function; JvmName is needed because the extension above already compiles to
 * a static getFirstAttachment(ChatMessage) with the same signature.
 */
@JvmName("firstAttachmentOf")
fun getFirstAttachment(message: ChatMessage): ServerAttachment? = message.getFirstAttachment()

/**
 * False for a null list, since a null size never equals 1, and false for zero or two or more
 * attachments.
 */
fun ChatMessage.hasOnlyOneAttachment(): Boolean = attachments?.size == 1

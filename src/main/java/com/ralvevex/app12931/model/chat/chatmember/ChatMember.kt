package com.ralvevex.app12931.model.chat.chatmember

import android.os.Parcelable
import com.ralvevex.app12931.model.chat.MemberType
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * A participant of a chat as the server describes it.
 */
@Parcelize
data class ChatMember(
        @SerializedName("id") val id: Int,
        @SerializedName("memberType") val memberType: MemberType,
        @SerializedName("firstName") val firstName: String? = null,
        @SerializedName("lastName") val lastName: String? = null,
        @get:JvmName("imageName")
        @SerializedName("imageName") val imageName: String? = null
) : Parcelable {

    // Getter form, for the callers that read imageName as getImageName().
    fun getImageName(): String? = imageName
}

/**
 * First and last name joined by a space; a missing part is left out.
 */
val ChatMember.fullName: String
    get() = listOfNotNull(firstName, lastName).filter { it.isNotBlank() }.joinToString(" ")

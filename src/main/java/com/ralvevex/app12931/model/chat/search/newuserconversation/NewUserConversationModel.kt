/*
 * Models a chat search row, with view type 1, for a client who has no conversation yet, and adds a
 * display name helper.
 */
package com.ralvevex.app12931.model.chat.search.newuserconversation

import com.ralvevex.app12931.model.chat.search.BaseChatSearchModel
import com.google.gson.annotations.SerializedName

/**
 * A client found by the chat search with whom no conversation exists yet.
 */
data class NewUserConversationModel(
        @SerializedName("id") val id: Int,
        @SerializedName("firstName") val firstName: String? = null,
        @SerializedName("lastName") val lastName: String? = null,
        @SerializedName("imageName") val imageName: String? = null
) : BaseChatSearchModel {

    override val viewType: Int
        get() = 1
}

/**
 * Joins first and last name with a space, dropping null and blank parts; both missing gives "".
 */
val NewUserConversationModel.fullName: String
    get() = listOfNotNull(firstName, lastName).filter { it.isNotBlank() }.joinToString(" ")

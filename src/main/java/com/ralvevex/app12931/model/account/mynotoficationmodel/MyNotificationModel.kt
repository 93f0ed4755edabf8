/*
 * A user's action that concerns the client, with a helper that joins the user's name parts.
 */
package com.ralvevex.app12931.model.account.mynotoficationmodel

import com.google.gson.annotations.SerializedName

/**
 * Something a user did that concerns the client; actionTime is epoch millis.
 */
data class MyNotificationModel(
        @SerializedName("userFirstName") val userFirstName: String?,
        @SerializedName("userLastName") val userLastName: String?,
        @SerializedName("userAvatarName") val userAvatarName: String?,
        @SerializedName("action") val action: String?,
        @SerializedName("actionTime") val actionTime: Long
)

/**
 * Drops null and blank parts but does not trim the rest; ("Ann", " ") gives "Ann", and two missing
 * parts give an empty string.
 */
fun MyNotificationModel.fullName(): String =
        listOfNotNull(userFirstName, userLastName).filter { it.isNotBlank() }.joinToString(" ")

package com.ralvevex.app12931.model.history.appointment

import com.google.gson.annotations.SerializedName

/**
 * A staff member of an appointment, with the comment left for them.
 */
data class AppointmentStaff(
        @SerializedName("name") val name: String?,
        @SerializedName("imageName") val imageName: String?,
        @SerializedName("comment") val comment: String?
)

package com.ralvevex.app12931.model.about

import com.google.gson.annotations.SerializedName

/**
 * fileName is the uploaded PDF of the terms; text is the title the app shows for them.
 */
data class TermsOfUse(
        @SerializedName("fileName") val fileName: String?,
        @SerializedName("text") val text: String?
)

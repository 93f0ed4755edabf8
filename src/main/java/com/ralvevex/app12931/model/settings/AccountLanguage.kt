package com.ralvevex.app12931.model.settings

import com.google.gson.annotations.SerializedName

/**
 * A language the app can be shown in: its code (e.g. "en") and its name to show.
 */
data class AccountLanguage(
        @SerializedName("languageShortName") val languageShortName: String?,
        @SerializedName("languageFullName") val languageFullName: String?
)

package com.ralvevex.app12931.model.account

import com.ralvevex.app12931.model.settings.AccountLanguage
import com.google.gson.annotations.SerializedName

/**
 * A data class, because the settings screen compares the edited copy with the stored one.
 */
data class AccountSettings(
        @SerializedName("currencyId") var currencyId: Int = 0,
        @SerializedName("language") var language: AccountLanguage? = null,
        @SerializedName("showNotifications") var showNotifications: Boolean? = null
)

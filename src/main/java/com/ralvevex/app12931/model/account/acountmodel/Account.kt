package com.ralvevex.app12931.model.account.acountmodel

import com.ralvevex.app12931.model.account.AccountAddress
import com.ralvevex.app12931.model.account.AccountSettings
import com.google.gson.annotations.SerializedName

/**
 * The logged-in client as Client/AppProfile sends it; also stored as JSON in the preferences.
 * birthday is epoch millis.
 */
data class Account(
        @SerializedName("id") val id: Int,
        @SerializedName("firstName") var firstName: String? = null,
        @SerializedName("lastName") var lastName: String? = null,
        @SerializedName("email") var email: String? = null,
        @SerializedName("phoneNumber") var phoneNumber: String? = null,
        @SerializedName("imageName") var imageName: String? = null,
        @SerializedName("coverImageName") var coverImageName: String? = null,
        @SerializedName("birthday") var birthday: Long? = null,
        @SerializedName("gender") var gender: Gender? = null,
        @SerializedName("accountAddress") var accountAddress: AccountAddress? = null,
        @SerializedName("accountSettings") var accountSettings: AccountSettings? = null
)

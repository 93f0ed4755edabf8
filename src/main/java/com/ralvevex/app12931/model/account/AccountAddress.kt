package com.ralvevex.app12931.model.account

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * country holds the country code.
 */
@Parcelize
data class AccountAddress(
        @SerializedName("country") var country: String? = null,
        @SerializedName("city") var city: String? = null,
        @SerializedName("address") var address: String? = null,
        @SerializedName("zipCode") var zipCode: String? = null
) : Parcelable

package com.ralvevex.app12931.model.addon

import com.google.gson.annotations.SerializedName

/**
 * Body of AppPage/Email: send these sections to this address.
 */
data class PageEmailModel(
        @SerializedName("email") val email: String,
        @SerializedName("sectionIds") val sectionIds: List<Int>
)

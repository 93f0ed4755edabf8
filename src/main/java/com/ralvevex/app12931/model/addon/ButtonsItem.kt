/*
 * A named link button of an addon section; url is required, name optional.
 */
package com.ralvevex.app12931.model.addon

import com.google.gson.annotations.SerializedName

data class ButtonsItem(
        @SerializedName("name") val name: String?,
        @SerializedName("url") val url: String
)

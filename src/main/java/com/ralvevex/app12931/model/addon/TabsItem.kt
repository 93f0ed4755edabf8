/*
 * One tab of an addon page, listed in AppPageModel.tabs; name may be null.
 */
package com.ralvevex.app12931.model.addon

import com.google.gson.annotations.SerializedName

data class TabsItem(
        @SerializedName("id") val id: Int,
        @SerializedName("name") val name: String?
)

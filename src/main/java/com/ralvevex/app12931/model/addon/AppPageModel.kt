package com.ralvevex.app12931.model.addon

import com.google.gson.annotations.SerializedName

/**
 * An addon page (AppPage/Config): its tabs, or one page when viewType is ONE_PAGE.
 */
data class AppPageModel(
        @SerializedName("viewType") val viewType: PageType,
        @SerializedName("tabs") val tabs: List<TabsItem>,
        @SerializedName("shareByEmail") val shareByEmail: Boolean
)

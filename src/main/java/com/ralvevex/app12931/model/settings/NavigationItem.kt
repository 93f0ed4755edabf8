package com.ralvevex.app12931.model.settings

import com.google.gson.annotations.SerializedName

/**
 * An entry of the side menu. itemId identifies the entry (for ADDONS, the page it opens).
 */
data class NavigationItem(
        @SerializedName("type") val type: MenuType,
        @SerializedName("name") val name: String,
        @SerializedName("itemId") val itemId: Int
) {

    /**
     * The declaration order is the order of the drawer icon arrays, which are indexed by ordinal.
     */
    enum class MenuType {

        @SerializedName("0")
        FEED,

        @SerializedName("1")
        SHOP,

        @SerializedName("2")
        MY_ACCOUNT,

        @SerializedName("3")
        ABOUT,

        @SerializedName("4")
        GALLERY,

        @SerializedName("5")
        CHAT,

        @SerializedName("6")
        MY_SETTINGS,

        @SerializedName("7")
        BOOKING,

        @SerializedName("8")
        EVENTS,

        @SerializedName("9")
        TOURS,

        @SerializedName("10")
        ADDONS
    }
}

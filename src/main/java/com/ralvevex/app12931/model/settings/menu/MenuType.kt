package com.ralvevex.app12931.model.settings.menu

import com.google.gson.annotations.SerializedName

/**
 * The style of the side menu; ESSENTIAL is the Blueberry menu.
 */
enum class MenuType {

    @SerializedName("0")
    ESSENTIAL,

    @SerializedName("1")
    SUBSTANCE,

    @SerializedName("2")
    VIOLET_DREAMS
}

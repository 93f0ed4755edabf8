package com.ralvevex.app12931.model.settings

import com.google.gson.annotations.SerializedName

/**
 * Where a popup shows: on start (ANY) or on opening one of the modules.
 */
enum class TriggerType {

    @SerializedName("0")
    ANY,

    @SerializedName("1")
    FEED,

    @SerializedName("2")
    SHOP,

    @SerializedName("3")
    BOOKING,

    @SerializedName("4")
    EVENTS,

    @SerializedName("5")
    ABOUT_US,

    @SerializedName("6")
    PROFILE
}

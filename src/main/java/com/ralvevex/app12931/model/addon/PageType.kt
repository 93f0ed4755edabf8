/*
 * Layout of an addon page; Gson maps "0" to TABS, "1" to ONE_PAGE.
 */
package com.ralvevex.app12931.model.addon

import com.google.gson.annotations.SerializedName

enum class PageType {
    @SerializedName("0")
    TABS,

    @SerializedName("1")
    ONE_PAGE
}

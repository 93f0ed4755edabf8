package com.ralvevex.app12931.model.shop.productdetails.option

import com.google.gson.annotations.SerializedName

/**
 * COLOR options hold a colour in their value; all others hold text.
 */
enum class OptionType {

    @SerializedName("0")
    COLOR,

    @SerializedName("1")
    SIZE,

    @SerializedName("2")
    WEIGHT,

    @SerializedName("3")
    VOLUME,

    @SerializedName("4")
    LENGTH,

    @SerializedName("5")
    WIDTH,

    @SerializedName("6")
    HEIGHT,

    @SerializedName("7")
    DIAGONAL,

    @SerializedName("8")
    CUSTOM
}

package com.ralvevex.app12931.model.shop.purchase.purchasedelivery

import com.google.gson.annotations.SerializedName

/**
 * NOT_SELECTED is the screen's own state and is never sent.
 */
enum class DeliveryType {

    NOT_SELECTED,

    @SerializedName("0")
    DELIVERY,

    @SerializedName("1")
    PICK_FROM_STORE
}

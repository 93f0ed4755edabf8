package com.ralvevex.app12931.model.shop.purchase.purchasedelivery

import android.os.Parcelable
import com.ralvevex.app12931.model.account.AccountAddress
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * How an order reaches the buyer. address and shipmentProviderId are set for home delivery only.
 */
@Parcelize
data class PurchaseDelivery(
        @SerializedName("deliveryType") var deliveryType: DeliveryType = DeliveryType.NOT_SELECTED,
        @SerializedName("address") var address: AccountAddress? = null,
        @SerializedName("shipmentProviderId") var shipmentProviderId: Int? = null,
        @SerializedName("deliveryInfo") var deliveryInfo: DeliveryInfo? = null
) : Parcelable

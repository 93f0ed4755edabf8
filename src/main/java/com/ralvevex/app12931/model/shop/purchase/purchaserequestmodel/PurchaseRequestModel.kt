/*
 * Holds an order request as a Parcelable data class, and Gson maps each field to the JSON name in
 * its SerializedName annotation. Every field is mutable and has a default, so an empty request can
 * be built and then filled in step by step.
 */
package com.ralvevex.app12931.model.shop.purchase.purchaserequestmodel

import android.os.Parcelable

import com.ralvevex.app12931.model.shop.purchase.PurchaseProduct
import com.ralvevex.app12931.model.shop.purchase.purchasedelivery.PurchaseDelivery
import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates the Parcelable code from the constructor properties, so any property added
 * here must itself be parcelable. The paymentType default of 0 is the same code as
 * PurchasePaymentType.CREDIT_CARD, not -1 for NOT_SELECTED.
 */
@Parcelize
data class PurchaseRequestModel(
    @SerializedName("createAsNewClient")
    var createAsNewClient: Boolean = false,
    @SerializedName("orderProducts")
    var products: ArrayList<PurchaseProduct> = arrayListOf(),
    @SerializedName("paymentType")
    var paymentType: Int = 0,    //0 - Credit card, 1 - Cash
    @SerializedName("delivery")
    var delivery: PurchaseDelivery? = null,
    @SerializedName("comment")
    var comment: String? = null,
    @SerializedName("couponCode")
    var couponCode: String? = null,
    @SerializedName("paymentProvider")
    var paymentProvider: Int = 0
) : Parcelable

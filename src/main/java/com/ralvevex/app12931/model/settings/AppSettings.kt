package com.ralvevex.app12931.model.settings

import com.ralvevex.app12931.model.shop.purchase.PaymentProvider
import com.google.gson.annotations.SerializedName

/**
 * The switches of the app's modules. bookingCancellationTimeMs is how long before an appointment
 * it can still be cancelled.
 */
data class AppSettings(
        @SerializedName("isPricesHidden") val isPricesHidden: Boolean,
        @SerializedName("isShopAsCatalog") val isShopAsCatalog: Boolean,
        @SerializedName("isShopAvailable") val isShopAvailable: Boolean,
        @SerializedName("isShopAvailableAllTime") val isShopAvailableAllTime: Boolean,
        @SerializedName("isBookingAvailable") val isBookingAvailable: Boolean,
        @SerializedName("isCashPaymentAvailable") val isCashPaymentAvailable: Boolean,
        @SerializedName("isCreditCardPaymentAvailable") val isCreditCardPaymentAvailable: Boolean,
        @SerializedName("isDeliveryPaymentAvailable") val isDeliveryPaymentAvailable: Boolean,
        @SerializedName("isPickFromStoreAvailable") val isPickFromStoreAvailable: Boolean,
        @SerializedName("hasPurchaseFeedback") val hasPurchaseFeedback: Boolean,
        @SerializedName("canUserPostFeed") val canUserPostFeed: Boolean,
        @SerializedName("isAlbumsOnlyShown") val isAlbumsOnlyShown: Boolean,
        @SerializedName("hideCommentsAndLikes") val hideCommentsAndLikes: Boolean,
        @SerializedName("bookingCancellationTimeMs") val bookingCancellationTimeMs: Long,
        @SerializedName("sharedUrl") val sharedUrl: String,
        @SerializedName("shareConfig") val shareConfig: ShareConfig,
        @SerializedName("paymentProviders") val paymentProviders: List<PaymentProvider> = emptyList()
)

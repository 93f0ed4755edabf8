package com.ralvevex.app12931.model.settings.appconfig

import com.ralvevex.app12931.model.about.DailySchedule
import com.ralvevex.app12931.model.about.SocialLink
import com.ralvevex.app12931.model.about.TermsOfUse
import com.ralvevex.app12931.model.about.shopschedule.ShopSchedule
import com.ralvevex.app12931.model.settings.AppPopup
import com.ralvevex.app12931.model.settings.AppSettings
import com.ralvevex.app12931.model.settings.BookingConfig
import com.ralvevex.app12931.model.settings.Currency
import com.ralvevex.app12931.model.settings.appbrand.AppBrand
import com.ralvevex.app12931.model.settings.appstyle.AppStyle
import com.ralvevex.app12931.model.settings.appstyle.TimeFormat
import com.ralvevex.app12931.model.settings.deliveryprovider.DeliveryProvider
import com.google.gson.annotations.SerializedName

/**
 * The whole configuration of the app. timeOffset is the shop's offset from GMT in hours, and
 * dailySchedules its opening hours.
 */
data class AppConfig(
        @SerializedName("appSettings") val appSettings: AppSettings,
        @SerializedName("appStyle") val appStyle: AppStyle,
        @SerializedName("appBrand") val appBrand: AppBrand,
        @SerializedName("termsOfUse") val termsOfUse: TermsOfUse,
        @SerializedName("socialLinks") val socialLinks: List<SocialLink> = emptyList(),
        @SerializedName("bookingConfig") val bookingConfig: BookingConfig,
        @SerializedName("deliveryProviders") val deliveryProviders: List<DeliveryProvider> = emptyList(),
        @SerializedName("appPopups") val appPopups: List<AppPopup> = emptyList(),
        @SerializedName("availableCurrencies") val availableCurrencies: List<Currency> = emptyList(),
        @SerializedName("timeFormat") val timeFormat: TimeFormat,
        @SerializedName("timeOffset") val timeOffset: Int,
        @SerializedName("dailySchedules") val dailySchedules: List<DailySchedule>?,
        @SerializedName("isAuthPopupEnable") val isAuthPopupEnable: Boolean,
        @SerializedName("isPrivateApp") val isPrivateApp: Boolean,
        @SerializedName("isKramerApp") val isKramerApp: Boolean
) {

    /**
     * Null when the configuration has no opening hours.
     */
    val shopSchedule: ShopSchedule?
        get() = dailySchedules?.let { ShopSchedule(timeOffset, it) }
}

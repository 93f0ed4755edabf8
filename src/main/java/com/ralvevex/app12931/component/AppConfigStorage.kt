package com.ralvevex.app12931.component

import com.ralvevex.app12931.model.about.SocialLink
import com.ralvevex.app12931.model.about.TermsOfUse
import com.ralvevex.app12931.model.about.shopschedule.ShopSchedule
import com.ralvevex.app12931.model.settings.AppPopup
import com.ralvevex.app12931.model.settings.AppSettings
import com.ralvevex.app12931.model.settings.BookingConfig
import com.ralvevex.app12931.model.settings.Currency
import com.ralvevex.app12931.model.settings.appbrand.AppBrand
import com.ralvevex.app12931.model.settings.appconfig.AppConfig
import com.ralvevex.app12931.model.settings.appstyle.AppStyle
import com.ralvevex.app12931.model.settings.appstyle.TimeFormat
import com.ralvevex.app12931.model.settings.deliveryprovider.DeliveryProvider

/**
 * Single holder of the app configuration, filled through store() with a whole AppConfig. Of all
 * its getters only shopSchedule may return null, so callers must handle a missing schedule
 * rather than assume one exists.
 */
interface AppConfigStorage {

    val appSettings: AppSettings

    val deliveryProviders: List<DeliveryProvider>

    val appStyle: AppStyle

    val termsOfUse: TermsOfUse

    fun getSocialLinks(): List<SocialLink>

    fun getBookingConfig(): BookingConfig

    val appBrand: AppBrand

    fun getAppPopups(): List<AppPopup>

    fun getTermsOfUserFileName(): String

    val shopSchedule: ShopSchedule?

    fun getAvailableCurrencies(): List<Currency>

    val timeFormat: TimeFormat

    fun isAuthPopupEnable(): Boolean

    val timeOffset: Int

    fun isValid(): Boolean

    val isPrivateApp: Boolean

    fun isKramerApp(): Boolean

    fun store(appConfig: AppConfig)

    fun disposeCache()
}

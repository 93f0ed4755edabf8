/*
 * Provides the single AppConfigStorage, which keeps the whole AppConfig as Gson JSON under one
 * preferences key and serves every getter from a cached copy. The cache is a resettable lazy: the
 * first getter parses the JSON and keeps the result. store writes new JSON, pushes the currencies
 * to CurrenciesManager and resets the cache, while disposeCache only resets it. Either way, the
 * next read parses again. isValid bypasses the cache and parses the preferences on each call.
 */
package com.ralvevex.app12931.component.module

import android.content.SharedPreferences
import com.ralvevex.app12931.component.AppConfigStorage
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
import com.ralvevex.app12931.model.tool.CurrenciesManager
import com.ralvevex.app12931.util.ResettableLazyManager
import com.ralvevex.app12931.util.resettableLazy
import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class AppConfigStorageModule {

    /**
     * Singleton, so every injection site shares one cache, and a reset after store is seen by all
     * readers.
     */
    @Provides
    @Singleton
    internal fun provideAppConfigStorage(sharedPreferences: SharedPreferences, gson: Gson,
                                         currenciesManager: CurrenciesManager): AppConfigStorage {
        return object : AppConfigStorage {

            private val resettableLazyManager = ResettableLazyManager()
            /**
             * Read from preferences once and kept until reset. The !! throws when nothing has been
             * stored yet, so callers should check isValid() first.
             */
            private val appConfig: AppConfig by resettableLazyManager.resettableLazy {
                restoreAppConfig()!!
            }

            override val appSettings: AppSettings
                get() = appConfig.appSettings

            override val deliveryProviders: List<DeliveryProvider>
                get() = appConfig.deliveryProviders

            override val appStyle: AppStyle
                get() = appConfig.appStyle

            override val termsOfUse: TermsOfUse
                get() = appConfig.termsOfUse

            override fun getSocialLinks(): List<SocialLink> = appConfig.socialLinks

            override fun getBookingConfig(): BookingConfig = appConfig.bookingConfig

            override val appBrand: AppBrand
                get() = appConfig.appBrand

            override fun getAppPopups(): List<AppPopup> = appConfig.appPopups

            /**
             * A missing file name comes back as an empty string rather than null.
             */
            override fun getTermsOfUserFileName(): String = appConfig.termsOfUse.fileName.orEmpty()

            override val shopSchedule: ShopSchedule?
                get() = appConfig.shopSchedule

            override fun getAvailableCurrencies(): List<Currency> = appConfig.availableCurrencies

            override val timeFormat: TimeFormat
                get() = appConfig.timeFormat

            override fun isAuthPopupEnable(): Boolean = appConfig.isAuthPopupEnable

            override val timeOffset: Int
                get() = appConfig.timeOffset

            /**
             * Parses the stored JSON on every call instead of using the cache. It therefore
             * answers false, rather than throwing, when nothing is stored, since Gson returns null
             * for a null string.
             */
            override fun isValid(): Boolean = restoreAppConfig() != null

            override val isPrivateApp: Boolean
                get() = appConfig.isPrivateApp

            override fun isKramerApp(): Boolean = appConfig.isKramerApp

            /**
             * The currencies go to the CurrenciesManager too, which the account settings and
             * prices read them from.
             */
            override fun store(appConfig: AppConfig) {
                // apply writes to disk in the background, but the in-memory preferences already
                // hold the new JSON, so the reload after the reset below reads it.
                sharedPreferences.edit()
                    .putString(APP_CONFIG_PREF, gson.toJson(appConfig))
                    .apply()
                currenciesManager.store(appConfig.availableCurrencies)
                // The reset comes last, after the new JSON and currencies are in place, so the
                // next getter parses the new config instead of returning the old cached one.
                resettableLazyManager.reset()
            }

            override fun disposeCache() {
                // Drops only the cached object; the stored JSON stays, so the next getter parses
                // it again.
                resettableLazyManager.reset()
            }

            /**
             * Null when the key has never been written.
             */
            private fun restoreAppConfig(): AppConfig? =
                gson.fromJson(sharedPreferences.getString(APP_CONFIG_PREF, null), AppConfig::class.java)
        }
    }

    companion object {
        /**
         * The preferences key holding the serialized AppConfig.
         */
        private const val APP_CONFIG_PREF = "APP_CONFIG_PREF"
    }
}

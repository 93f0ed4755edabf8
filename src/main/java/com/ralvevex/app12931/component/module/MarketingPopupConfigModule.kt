/*
 * Provides a single MarketingPopupConfig built on the injected SharedPreferences; its provider
 * name matches the one in LoginPopupConfigModule but lives in a separate module.
 */
package com.ralvevex.app12931.component.module

import android.content.SharedPreferences
import com.ralvevex.app12931.component.stat.MarketingPopupConfig
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class MarketingPopupConfigModule {

    @Provides
    @Singleton
    internal fun provideSharePopupConfig(sharedPreferences: SharedPreferences): MarketingPopupConfig {
        return MarketingPopupConfig(sharedPreferences)
    }
}

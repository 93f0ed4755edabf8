/*
 * Provides one CurrenciesManager per component, built on the injected SharedPreferences, so every
 * injection point gets the same instance.
 */
package com.ralvevex.app12931.component.module

import android.content.SharedPreferences
import com.ralvevex.app12931.model.tool.CurrenciesManager
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class CurrenciesModule {

    @Provides
    @Singleton
    internal fun provideCurrenciesManager(sharedPreferences: SharedPreferences): CurrenciesManager {
        return CurrenciesManager(sharedPreferences)
    }
}

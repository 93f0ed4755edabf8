/*
 * Provides one LoginPopupConfig per component, built on the injected SharedPreferences, so every
 * injection point gets the same instance.
 */
package com.ralvevex.app12931.component.module

import android.content.SharedPreferences
import com.ralvevex.app12931.component.stat.LoginPopupConfig
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class LoginPopupConfigModule {

    @Provides
    @Singleton
    internal fun provideSharePopupConfig(sharedPreferences: SharedPreferences): LoginPopupConfig {
        return LoginPopupConfig(sharedPreferences)
    }
}

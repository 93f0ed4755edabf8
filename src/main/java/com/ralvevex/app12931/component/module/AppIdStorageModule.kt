/*
 * Supplies a singleton AppIdStorage that keeps an int app id in SharedPreferences and falls back
 * to a fixed value when none is stored.
 */
package com.ralvevex.app12931.component.module

import android.content.SharedPreferences
import com.ralvevex.app12931.AppIdStorage
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class AppIdStorageModule {

    companion object {
        private const val APP_ID_PREF = "com.ralvevex.app12931::APP_ID_PREF"
    }

    @Provides
    @Singleton
    internal fun provideAppIdStorage(sharedPreferences: SharedPreferences): AppIdStorage {
        return object : AppIdStorage {
            // Falls back to the built-in app id when none has been stored
            override fun getAppId(): Int {
                return if(sharedPreferences.contains(APP_ID_PREF)) {
                    sharedPreferences.getInt(APP_ID_PREF, 12931)
                } else {
                    12931
                }
            }

            /**
             * Needed because getAppId() returns the same fallback whether or not a value was
             * stored, so it cannot tell the two apart.
             */
            override fun isStored(): Boolean = sharedPreferences.contains(APP_ID_PREF)

            /**
             * Overwrites any earlier id; apply() writes to disk asynchronously.
             */
            override fun store(appId: Int) {
                sharedPreferences.edit()
                        .putInt(APP_ID_PREF, appId)
                        .apply()
            }
        }
    }
}

/*
 * Supplies a singleton UnreadMessagesConfig backed by the injected SharedPreferences, so every
 * user reads and writes the same stored settings.
 */
package com.ralvevex.app12931.component.module

import android.content.SharedPreferences
import com.ralvevex.app12931.component.stat.UnreadMessagesConfig
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class UnreadChatNotificationModule {

    @Singleton
    @Provides
    internal fun provideUnreadMessagesConfig(sharedPreferences: SharedPreferences): UnreadMessagesConfig {
        return UnreadMessagesConfig(sharedPreferences)
    }
}

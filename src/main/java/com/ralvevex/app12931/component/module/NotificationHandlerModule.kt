/*
 * Binds NotificationHandler into the Dagger graph as a singleton, built from the context, the
 * account manager, both config storages, Gson and the unread-message config. All six are taken
 * from the graph.
 */
package com.ralvevex.app12931.component.module

import android.content.Context
import com.ralvevex.app12931.component.AccountManager
import com.ralvevex.app12931.component.AppConfigStorage
import com.ralvevex.app12931.component.MenuConfigStorage
import com.ralvevex.app12931.component.notification.NotificationHandler
import com.ralvevex.app12931.component.stat.UnreadMessagesConfig
import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class NotificationHandlerModule {

    @Provides
    @Singleton
    internal fun provideNotificationHandler(context: Context, accountManager: AccountManager,
                                            menuConfigStorage: MenuConfigStorage,
                                            appConfigStorage: AppConfigStorage,
                                            gson: Gson,
                                            unreadMessagesConfig: UnreadMessagesConfig): NotificationHandler =
            NotificationHandler(context, accountManager, menuConfigStorage, appConfigStorage, gson, unreadMessagesConfig)
}

/*
 * Dagger component that builds one singleton-scoped object graph from the listed modules and hands
 * it out in two ways: the inject() methods fill the @Inject members of an object created
 * elsewhere, such as an activity, a service or an exception, while the no-argument methods return
 * graph objects directly to code that is not itself injected. Because AppModule takes an
 * Application in its constructor, the generated builder must be given that module instance before
 * the component can be built.
 */
package com.ralvevex.app12931.component

import com.ralvevex.app12931.UserLocationService
import com.ralvevex.app12931.activity.base.BaseActivity
import com.ralvevex.app12931.component.module.AccountManagerModule
import com.ralvevex.app12931.component.module.AppConfigStorageModule
import com.ralvevex.app12931.component.module.AppIdStorageModule
import com.ralvevex.app12931.component.module.AppModule
import com.ralvevex.app12931.component.module.CurrenciesModule
import com.ralvevex.app12931.component.module.GalleryLastPageStorageModule
import com.ralvevex.app12931.component.module.LoginPopupConfigModule
import com.ralvevex.app12931.component.module.MarketingPopupConfigModule
import com.ralvevex.app12931.component.module.MenuConfigStorageModule
import com.ralvevex.app12931.component.module.NotificationHandlerModule
import com.ralvevex.app12931.component.module.ProductCartManagerModule
import com.ralvevex.app12931.component.module.RepositoryModule
import com.ralvevex.app12931.component.module.RestModule
import com.ralvevex.app12931.component.module.ServerApiModule
import com.ralvevex.app12931.component.module.SharedPreferencesModule
import com.ralvevex.app12931.component.module.TokenErrorHandlerModule
import com.ralvevex.app12931.component.module.UnreadChatNotificationModule
import com.ralvevex.app12931.component.network.RetrofitException
import com.ralvevex.app12931.component.network.repository.AppConfigRepository
import com.ralvevex.app12931.component.network.repository.FileRepository
import com.ralvevex.app12931.component.network.repository.MyAccountRepository
import com.ralvevex.app12931.component.notification.NotificationHandler
import com.ralvevex.app12931.push.fcm.FirebaseNotificationService
import com.ralvevex.app12931.service.ChatService
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(
    modules = [
        AccountManagerModule::class,
        MarketingPopupConfigModule::class,
        AppModule::class,
        LoginPopupConfigModule::class,
        UnreadChatNotificationModule::class,
        AppConfigStorageModule::class,
        MenuConfigStorageModule::class,
        RepositoryModule::class,
        TokenErrorHandlerModule::class,
        RestModule::class,
        ServerApiModule::class,
        SharedPreferencesModule::class,
        ProductCartManagerModule::class,
        CurrenciesModule::class,
        NotificationHandlerModule::class,
        AppIdStorageModule::class,
        GalleryLastPageStorageModule::class
        ]
)
interface Injector {

    fun inject(e: RetrofitException)

    fun inject(activity: BaseActivity)

    fun inject(service: ChatService)

    fun inject(service: FirebaseNotificationService)

    fun inject(service: UserLocationService)

    /**
     * Provision method that returns the graph's NotificationHandler to callers that cannot receive
     * it by injection.
     */
    fun notificationHandler(): NotificationHandler

    fun appConfigRepository(): AppConfigRepository

    fun myAccountRepository(): MyAccountRepository

    fun fileRepository(): FileRepository
}

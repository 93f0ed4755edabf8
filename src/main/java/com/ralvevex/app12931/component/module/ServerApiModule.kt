/*
 * Turns the single Retrofit instance into one proxy per server API interface, each kept as a
 * singleton in the Dagger component. They all share that Retrofit, so every API uses the same base
 * URL, snake-case Gson converter, coroutine call adapter and intercepted OkHttpClient. Headers,
 * caching and 401 reporting therefore apply to every API alike.
 */
package com.ralvevex.app12931.component.module

import com.ralvevex.app12931.component.network.api.AddonApi
import com.ralvevex.app12931.component.network.api.AppConfigApi
import com.ralvevex.app12931.component.network.api.BookingApi
import com.ralvevex.app12931.component.network.api.ChatApi
import com.ralvevex.app12931.component.network.api.EventApi
import com.ralvevex.app12931.component.network.api.FeedApi
import com.ralvevex.app12931.component.network.api.FeedbackApi
import com.ralvevex.app12931.component.network.api.FileApi
import com.ralvevex.app12931.component.network.api.GalleryApi
import com.ralvevex.app12931.component.network.api.MyAccountApi
import com.ralvevex.app12931.component.network.api.RefreshTokenApi
import com.ralvevex.app12931.component.network.api.ShopApi
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
class ServerApiModule {

    /**
     * retrofit.create only builds a dynamic proxy. Each API method's annotations are parsed when
     * that method is first called, so a malformed declaration fails at call time rather than here.
     */
    @Singleton
    @Provides
    internal fun providesFeedApi(retrofit: Retrofit): FeedApi {
        return retrofit.create(FeedApi::class.java)
    }

    @Singleton
    @Provides
    internal fun providesAddonApi(retrofit: Retrofit): AddonApi {
        return retrofit.create(AddonApi::class.java)
    }

    @Singleton
    @Provides
    internal fun providesAppConfigApi(retrofit: Retrofit): AppConfigApi {
        return retrofit.create(AppConfigApi::class.java)
    }

    @Singleton
    @Provides
    internal fun providesBookingApi(retrofit: Retrofit): BookingApi {
        return retrofit.create(BookingApi::class.java)
    }

    @Singleton
    @Provides
    internal fun providesChatApi(retrofit: Retrofit): ChatApi {
        return retrofit.create(ChatApi::class.java)
    }

    @Singleton
    @Provides
    internal fun providesEventApi(retrofit: Retrofit): EventApi {
        return retrofit.create(EventApi::class.java)
    }

    @Singleton
    @Provides
    internal fun providesFeedbackApi(retrofit: Retrofit): FeedbackApi {
        return retrofit.create(FeedbackApi::class.java)
    }

    @Singleton
    @Provides
    internal fun providesFileApi(retrofit: Retrofit): FileApi {
        return retrofit.create(FileApi::class.java)
    }

    @Singleton
    @Provides
    internal fun providesGalleryApi(retrofit: Retrofit): GalleryApi {
        return retrofit.create(GalleryApi::class.java)
    }

    @Singleton
    @Provides
    internal fun providesMyAccountApi(retrofit: Retrofit): MyAccountApi {
        return retrofit.create(MyAccountApi::class.java)
    }

    @Singleton
    @Provides
    internal fun providesShopApi(retrofit: Retrofit): ShopApi {
        return retrofit.create(ShopApi::class.java)
    }

    /**
     * Refresh calls go through the same client as every other API, including the auth interceptor.
     * When they target the server base URL they also carry the stored access token if one exists,
     * and a 401 from them is posted to EventBus like any other.
     */
    @Singleton
    @Provides
    internal fun providesRefreshTokenApi(retrofit: Retrofit): RefreshTokenApi {
        return retrofit.create(RefreshTokenApi::class.java)
    }
}

/*
 * Registers the network repositories in the Dagger graph as singletons. Each of the eleven
 * providers pairs one API interface with the TokenErrorHandler and passes both to that
 * repository's constructor. The gallery repository is the only one that also receives
 * SharedPreferences. Because every provider is @Singleton, each repository is built once per
 * component, on first request, and every later injection gets that same object. None of the
 * methods does anything beyond calling a constructor, so any setup belongs in the repository
 * classes.
 */
package com.ralvevex.app12931.component.module

import android.content.SharedPreferences
import com.ralvevex.app12931.component.network.TokenErrorHandler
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
import com.ralvevex.app12931.component.network.api.ShopApi
import com.ralvevex.app12931.component.network.repository.AddonRepository
import com.ralvevex.app12931.component.network.repository.AppConfigRepository
import com.ralvevex.app12931.component.network.repository.BookingRepository
import com.ralvevex.app12931.component.network.repository.ChatRepository
import com.ralvevex.app12931.component.network.repository.EventRepository
import com.ralvevex.app12931.component.network.repository.FeedRepository
import com.ralvevex.app12931.component.network.repository.FeedbackRepository
import com.ralvevex.app12931.component.network.repository.FileRepository
import com.ralvevex.app12931.component.network.repository.GalleryRepository
import com.ralvevex.app12931.component.network.repository.MyAccountRepository
import com.ralvevex.app12931.component.network.repository.ShopRepository
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class RepositoryModule {

    @Provides
    @Singleton
    internal fun providesAddonRepository(api: AddonApi, tokenErrorHandler: TokenErrorHandler): AddonRepository {
        return AddonRepository(api, tokenErrorHandler)
    }

    @Provides
    @Singleton
    internal fun providesFeedRepository(api: FeedApi, tokenErrorHandler: TokenErrorHandler): FeedRepository {
        return FeedRepository(api, tokenErrorHandler)
    }

    /**
     * GalleryRepository is the only provider with a third dependency. It gets the same
     * SharedPreferences binding that MenuConfigStorageModule reads and writes, so both share
     * whatever preferences instance the graph supplies.
     */
    @Provides
    @Singleton
    internal fun providesGalleryRepository(api: GalleryApi,
                                           tokenErrorHandler: TokenErrorHandler,
                                           sharedPreferences: SharedPreferences): GalleryRepository {
        return GalleryRepository(api, tokenErrorHandler, sharedPreferences)
    }

    @Provides
    @Singleton
    internal fun providesShopRepository(api: ShopApi, tokenErrorHandler: TokenErrorHandler): ShopRepository {
        return ShopRepository(api, tokenErrorHandler)
    }

    @Provides
    @Singleton
    internal fun providesFileRepository(api: FileApi, tokenErrorHandler: TokenErrorHandler): FileRepository {
        return FileRepository(api, tokenErrorHandler)
    }

    @Provides
    @Singleton
    internal fun providesBookingRepository(api: BookingApi, tokenErrorHandler: TokenErrorHandler): BookingRepository {
        return BookingRepository(api, tokenErrorHandler)
    }

    /**
     * The app configuration repository is wired the same way as the content repositories, so token
     * errors from its API go through the same handler type.
     */
    @Provides
    @Singleton
    internal fun providesAppConfigRepository(api: AppConfigApi, tokenErrorHandler: TokenErrorHandler): AppConfigRepository {
        return AppConfigRepository(api, tokenErrorHandler)
    }

    @Provides
    @Singleton
    internal fun providesMyAccountRepository(api: MyAccountApi, tokenErrorHandler: TokenErrorHandler): MyAccountRepository {
        return MyAccountRepository(api, tokenErrorHandler)
    }

    @Provides
    @Singleton
    internal fun providesEventRepository(api: EventApi, tokenErrorHandler: TokenErrorHandler): EventRepository {
        return EventRepository(api, tokenErrorHandler)
    }

    @Provides
    @Singleton
    internal fun providesFeedbackRepository(api: FeedbackApi, tokenErrorHandler: TokenErrorHandler): FeedbackRepository {
        return FeedbackRepository(api, tokenErrorHandler)
    }

    /**
     * Like every other provider here, the chat repository is only constructed; removing or
     * renaming one of these methods breaks every class that injects the matching repository type.
     */
    @Provides
    @Singleton
    internal fun providesChatRepository(api: ChatApi, tokenErrorHandler: TokenErrorHandler): ChatRepository {
        return ChatRepository(api, tokenErrorHandler)
    }
}

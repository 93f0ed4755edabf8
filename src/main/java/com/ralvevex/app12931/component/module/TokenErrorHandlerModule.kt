/*
 * Builds one TokenErrorHandler from the Retrofit-backed RefreshTokenApi and the AccountManager, so
 * every class that injects it shares the same handler instance.
 */
package com.ralvevex.app12931.component.module

import com.ralvevex.app12931.component.AccountManager
import com.ralvevex.app12931.component.network.TokenErrorHandler
import com.ralvevex.app12931.component.network.api.RefreshTokenApi
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class TokenErrorHandlerModule {

    @Singleton
    @Provides
    internal fun providesTokenErrorHandler(api: RefreshTokenApi, accountManager: AccountManager): TokenErrorHandler {
        return TokenErrorHandler(api, accountManager)
    }
}

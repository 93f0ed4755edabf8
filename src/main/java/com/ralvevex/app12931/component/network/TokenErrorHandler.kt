package com.ralvevex.app12931.component.network

import com.ralvevex.app12931.component.AccountManager
import com.ralvevex.app12931.component.network.api.RefreshTokenApi
import com.ralvevex.app12931.model.eventbus.UnauthorizedReceivedEvent
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

/**
 * Shared by every repository: turns a failed call into a RetrofitException and, when the server
 * refused the access token, exchanges the stored refresh token for a new pair
 * (POST account/App/RefreshToken) so the next calls carry a valid token. When the refresh token is
 * refused too, the account is removed and UnauthorizedReceivedEvent is posted, so the menu logs out.
 */
class TokenErrorHandler(private val refreshTokenApi: RefreshTokenApi,
                        private val accountManager: AccountManager) {

    private val refreshMutex = Mutex()

    suspend fun handle(throwable: Throwable): RetrofitException {
        val exception = RetrofitException.asRetrofitException(throwable)
        if (exception.isUnauthorized && accountManager.isTokenExist()) {
            refreshToken(accountManager.restoreAccessToken())
        }
        return exception
    }

    /**
     * Calls failing at once with the same token refresh it once: whoever waited finds the token
     * already replaced and returns.
     */
    private suspend fun refreshToken(failedAccessToken: String?) = refreshMutex.withLock {
        if (!accountManager.isTokenExist() || accountManager.restoreAccessToken() != failedAccessToken) return@withLock
        try {
            val response = refreshTokenApi.refreshToken(RefreshTokenBody(accountManager.restoreRefreshToken())).await()
            accountManager.storeToken(response.accessToken, response.refreshToken)
            Timber.d("refreshToken: token refreshed")
        } catch (e: Throwable) {
            val exception = RetrofitException.asRetrofitException(e)
            Timber.d("refreshToken failed: code = ${exception.code}")
            if (exception.kind == RetrofitException.Kind.HTTP) {
                accountManager.removeAccount()
                EventBus.getDefault().post(UnauthorizedReceivedEvent())
            }
        }
    }
}

/*
 * Declares the single endpoint that posts a RefreshTokenBody to account/App/RefreshToken and
 * returns a new access-token response as a Deferred.
 */
package com.ralvevex.app12931.component.network.api

import com.ralvevex.app12931.component.network.RefreshTokenBody
import com.ralvevex.app12931.model.network.AccessTokenResponseModel
import kotlinx.coroutines.Deferred
import retrofit2.http.Body
import retrofit2.http.POST

interface RefreshTokenApi {

    @POST("account/App/RefreshToken")
    fun refreshToken(@Body request: RefreshTokenBody): Deferred<AccessTokenResponseModel>

}

package com.ralvevex.app12931.model.network

/**
 * The token answer. The fields carry no SerializedName: the Gson naming policy reads them as the
 * OAuth names access_token and refresh_token.
 */
data class AccessTokenResponseModel(
        val accessToken: String,
        val refreshToken: String
)

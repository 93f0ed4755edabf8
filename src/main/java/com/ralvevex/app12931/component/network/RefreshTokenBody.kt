package com.ralvevex.app12931.component.network

/**
 * Body of account/App/RefreshToken: the refresh token stored with the last token pair.
 */
data class RefreshTokenBody(val refreshToken: String)

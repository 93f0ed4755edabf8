package com.ralvevex.app12931.component.network

import com.google.gson.JsonParser
import retrofit2.HttpException
import java.io.IOException

/**
 * A failed server call in one form: the HTTP status (null when no answer came) and the error key
 * the server sent in its body, e.g. "ERROR_COUPON_CODE_IS_INVALID".
 */
class RetrofitException(
        val kind: Kind,
        val code: Int?,
        val errorMessage: String?,
        cause: Throwable?
) : RuntimeException(errorMessage ?: cause?.message, cause) {

    enum class Kind { HTTP, NETWORK, UNEXPECTED }

    val isUnauthorized: Boolean
        get() = code == 401

    /**
     * The server answers every call of a stopped application with this key; the app then shows the
     * block screen.
     */
    val isApplicationStopped: Boolean
        get() = errorMessage == APPLICATION_IS_STOPPED

    companion object {
        const val APPLICATION_IS_STOPPED = "ERROR_APPLICATION_IS_STOPPED"

        private val ERROR_KEYS = listOf("message", "Message", "error_description", "error")

        fun asRetrofitException(throwable: Throwable): RetrofitException = when (throwable) {
            is RetrofitException -> throwable
            is HttpException -> RetrofitException(Kind.HTTP, throwable.code(),
                    parseErrorMessage(throwable.response()?.errorBody()?.string()), throwable)
            is IOException -> RetrofitException(Kind.NETWORK, null, null, throwable)
            else -> RetrofitException(Kind.UNEXPECTED, null, null, throwable)
        }

        /**
         * Reads the first error key the JSON body carries; a body that is not a JSON object is taken
         * as the text itself.
         */
        private fun parseErrorMessage(body: String?): String? {
            if (body.isNullOrBlank()) return null
            return try {
                val json = JsonParser().parse(body)
                if (json.isJsonObject) {
                    ERROR_KEYS.mapNotNull { key -> json.asJsonObject.get(key)?.takeIf { it.isJsonPrimitive }?.asString }
                            .firstOrNull()
                } else if (json.isJsonPrimitive) json.asString else body
            } catch (e: Exception) {
                body
            }
        }
    }
}

package com.ralvevex.app12931.model

import com.google.gson.annotations.SerializedName

/**
 * One page of a cursor-paginated list; isLast says no further page exists.
 */
data class PaginationResponse<T>(
        @SerializedName("data") val data: List<T>,
        @get:JvmName("isLastPage")
        @SerializedName("isLast") val isLast: Boolean
) {

    fun isLast(): Boolean = isLast
}

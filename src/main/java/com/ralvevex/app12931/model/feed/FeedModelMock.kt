package com.ralvevex.app12931.model.feed

/**
 * The likes count of one post, kept between screens.
 */
data class FeedModelMock(
        val id: Int?,
        val likesCount: Int
)

/*
 * Holds one FeedModel field, and equality and hashCode follow that feed.
 */
package com.ralvevex.app12931.model.eventbus.feed

import com.ralvevex.app12931.model.feed.FeedModel

data class FeedShareEvent(val feed: FeedModel)

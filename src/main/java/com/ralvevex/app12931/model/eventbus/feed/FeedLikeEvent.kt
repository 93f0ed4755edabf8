/*
 * Wraps a single FeedModel, and the generated toString includes that feed's own toString.
 */
package com.ralvevex.app12931.model.eventbus.feed

import com.ralvevex.app12931.model.feed.FeedModel

data class FeedLikeEvent(val feed: FeedModel)

/*
 * Holds one FeedModel read-only, and copy() builds an instance with another feed.
 */
package com.ralvevex.app12931.model.eventbus.feed

import com.ralvevex.app12931.model.feed.FeedModel

data class FeedEditEvent(val feed: FeedModel)

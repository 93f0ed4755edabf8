/*
 * Carries one FeedModel, and equals and hashCode are derived from that single field.
 */
package com.ralvevex.app12931.model.eventbus.feed

import com.ralvevex.app12931.model.feed.FeedModel

data class FeedDeleteEvent(val feed: FeedModel)

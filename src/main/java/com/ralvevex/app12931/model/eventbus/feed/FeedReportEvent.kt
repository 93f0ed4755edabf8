/*
 * Holds one read-only FeedModel reference, which component1() destructures.
 */
package com.ralvevex.app12931.model.eventbus.feed

import com.ralvevex.app12931.model.feed.FeedModel

data class FeedReportEvent(val feed: FeedModel)

/*
 * Has no fields and is not a data class, so instances compare by identity only.
 */
package com.ralvevex.app12931.model.eventbus.feed

class FeedDeletedEvent

/*
 * An empty class, so two separate instances are never equal and only the type tells them apart.
 */
package com.ralvevex.app12931.model.eventbus.feed

class FeedFocusReachedEvent

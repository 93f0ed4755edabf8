/*
 * A class with no fields, whose type alone distinguishes it because equals is identity.
 */
package com.ralvevex.app12931.model.eventbus.feed

class FeedFocusLostEvent

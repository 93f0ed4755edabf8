/*
 * Empty class with no state; its type is its whole meaning.
 */
package com.ralvevex.app12931.model.eventbus

class UnauthorizedReceivedEvent

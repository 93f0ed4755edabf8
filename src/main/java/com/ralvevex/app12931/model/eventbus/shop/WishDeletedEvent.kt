/*
 * Fieldless marker type, unlike WishDeleteEvent, which carries the wish.
 */
package com.ralvevex.app12931.model.eventbus.shop

class WishDeletedEvent

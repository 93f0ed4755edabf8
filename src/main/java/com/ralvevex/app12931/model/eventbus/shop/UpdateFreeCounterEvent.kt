/*
 * Fieldless marker type; it holds no counter value, only its kind.
 */
package com.ralvevex.app12931.model.eventbus.shop

class UpdateFreeCounterEvent

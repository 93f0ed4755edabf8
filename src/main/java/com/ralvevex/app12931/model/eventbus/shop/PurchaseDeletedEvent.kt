/*
 * Fieldless marker type, unlike PurchaseDeleteEvent, which carries a purchase.
 */
package com.ralvevex.app12931.model.eventbus.shop

class PurchaseDeletedEvent

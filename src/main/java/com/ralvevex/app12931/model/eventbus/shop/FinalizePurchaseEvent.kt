/*
 * Fieldless marker type that holds no state and no behaviour.
 */
package com.ralvevex.app12931.model.eventbus.shop

class FinalizePurchaseEvent

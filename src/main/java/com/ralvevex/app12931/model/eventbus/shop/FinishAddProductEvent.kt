/*
 * Fieldless marker; distinct instances are unequal because equals is identity-based.
 */
package com.ralvevex.app12931.model.eventbus.shop

class FinishAddProductEvent

/*
 * Fieldless marker type; receivers can tell it apart only by its class.
 */
package com.ralvevex.app12931.model.eventbus.shop

class GoToShopCategoriesEvent

package com.ralvevex.app12931.model.shop

/**
 * Posted from the shopping dialog: the product is added and the cart opens.
 */
class GoToCartEvent

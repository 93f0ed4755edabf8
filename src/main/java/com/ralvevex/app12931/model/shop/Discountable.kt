package com.ralvevex.app12931.model.shop

/**
 * Anything with a price after its discount, per currency.
 */
interface Discountable {
    fun discountedPrice(currencyId: Int): Double
}

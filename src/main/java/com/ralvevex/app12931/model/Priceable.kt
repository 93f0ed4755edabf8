package com.ralvevex.app12931.model

/**
 * Anything with a price per currency.
 */
interface Priceable {
    fun price(currencyId: Int): Double
}

/*
 * Looks up a delivery provider's shipping price and its free-shipping threshold for one currency
 * in the provider's per-currency price lists.
 */
package com.ralvevex.app12931.model.settings.deliveryprovider

import com.ralvevex.app12931.model.shop.productdetails.price.valueFor

fun DeliveryProvider.shippingPrice(currencyId: Int): Double = shippingPrices.valueFor(currencyId)

fun DeliveryProvider.minPriceForFreeShipping(currencyId: Int): Double = minPricesForFreeShipping.valueFor(currencyId)

package com.ralvevex.app12931.util

import com.ralvevex.app12931.model.settings.Currency
import com.ralvevex.app12931.model.shop.Discountable
import com.ralvevex.app12931.model.shop.productdetails.component.Component
import com.ralvevex.app12931.model.shop.productdetails.price.Price
import com.ralvevex.app12931.model.shop.productdetails.price.valueFor
import java.text.DecimalFormat

/**
 * A price as the currency's sign followed by the amount with two decimals, e.g. "$1,234.50".
 */
fun Currency.formatPrice(value: Double): String = symbolNative + DecimalFormat("#,##0.00").format(value)

@JvmName("formatPriceOf")
fun formatPrice(currency: Currency, value: Double): String = currency.formatPrice(value)

fun formatPrice(currency: Currency, model: Discountable): String = currency.formatPrice(model.discountedPrice(currency.id))

fun formatPrice(currency: Currency, component: Component): String = currency.formatPrice(component.price(currency.id))

/**
 * An amount taken off a price, e.g. "-$30.00".
 */
fun formatDiscountedPrice(currency: Currency, discount: Double): String = "-" + currency.formatPrice(discount)

/**
 * The price in the given currency from the list (0 when it has none).
 */
fun getBookingServiceFormattedPrice(currency: Currency, prices: List<Price>?): String = currency.formatPrice(prices.valueFor(currency.id))

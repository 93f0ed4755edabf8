package com.ralvevex.app12931.model.booking.bookingservice

import com.ralvevex.app12931.model.shop.productdetails.price.Price

private fun BookingService.discountFor(currencyId: Int): Double =
        couponDiscounts?.firstOrNull { it.currencyId == currencyId }?.value ?: 0.0

/**
 * True when an applied coupon lowers at least one of the prices.
 */
val BookingService.isDiscounted: Boolean
    @JvmName("isDiscountedProperty")
    get() = prices.any { discountFor(it.currencyId) > 0.0 }

fun BookingService?.isDiscounted(): Boolean = this?.isDiscounted ?: false

@JvmName("isDiscountedService")
fun isDiscounted(service: BookingService): Boolean = service.isDiscounted

/**
 * The prices less the coupon discount of the same currency, never below zero.
 */
fun BookingService.calculateFinalPrices(): List<Price> =
        prices.map { Price(it.currencyId, maxOf(0.0, it.value - discountFor(it.currencyId))) }

@JvmName("finalPricesOf")
fun calculateFinalPrices(service: BookingService): List<Price> = service.calculateFinalPrices()

/**
 * The discount in percent of the price, by currency id.
 */
fun BookingService.calculateDiscountPercent(): Map<Int, Double> =
        prices.filter { it.value > 0.0 }
                .associate { it.currencyId to discountFor(it.currencyId) / it.value * 100 }

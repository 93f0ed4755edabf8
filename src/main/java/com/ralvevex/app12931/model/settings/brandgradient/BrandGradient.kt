package com.ralvevex.app12931.model.settings.brandgradient

/**
 * The brand's gradient, as colour ints from its start to its end.
 */
data class BrandGradient(
        val startColor: Int,
        val endColor: Int
)

fun BrandGradient.colors(): IntArray = intArrayOf(startColor, endColor)

@JvmName("colorsOf")
fun colors(gradient: BrandGradient): IntArray = gradient.colors()

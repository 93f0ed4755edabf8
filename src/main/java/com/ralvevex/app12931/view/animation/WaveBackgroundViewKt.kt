/*
 * Holds the bend profiles and the easing curve used by WaveBackgroundView.
 */
@file:JvmName("WaveBackgroundViewKt")

package com.ralvevex.app12931.view.animation

internal val RIGHT_BENT_COEFFICIENTS = arrayOf(0f, 0f,  0.19f, 0.33f)

internal val LEFT_BENT_COEFFICIENTS = arrayOf(0.33f, 0.19f,  0f, 0f)

const val ALPHA_FUNCTION_THRESHOLD = 0.90f

/**
 * Returns 0 below threshold, then rises linearly to 1 at offset 1. With threshold 0.9, offset 0.95
 * gives 0.5.
 */
fun cutoffFunction(offset: Float, threshold: Float = ALPHA_FUNCTION_THRESHOLD): Float {
    val cutoffFunction = { offset: Float ->
        if (offset < threshold)
            0f
        else
            (offset - threshold) / (1f - threshold)
    }
    return cutoffFunction.invoke(offset)
}

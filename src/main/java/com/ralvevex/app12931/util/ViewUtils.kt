package com.ralvevex.app12931.util

import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import kotlin.random.Random

private const val MULTIPLE_CLICK_DELAY_MS = 1000L

fun Resources.dp2px(dp: Float): Int = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics).toInt()

@JvmName("dp2pxOf")
fun dp2px(resources: Resources, dp: Float): Int = resources.dp2px(dp)

@JvmName("dp2pxOfInt")
fun dp2px(resources: Resources, dp: Int): Int = resources.dp2px(dp.toFloat())

/**
 * Turns the view off for a moment after a click, so a double tap doesn't act twice.
 */
fun View?.preventMultipleClick() {
    val view = this ?: return
    view.isEnabled = false
    view.postDelayed({ view.isEnabled = true }, MULTIPLE_CLICK_DELAY_MS)
}

@JvmName("preventMultipleClickOf")
fun preventMultipleClick(view: View?) = view.preventMultipleClick()

/**
 * A random size between minDp and maxDp (inclusive), in pixels.
 */
fun randomPxSize(resources: Resources, minDp: Int, maxDp: Int): Int =
        resources.dp2px(Random.nextInt(minDp, maxDp + 1).toFloat())

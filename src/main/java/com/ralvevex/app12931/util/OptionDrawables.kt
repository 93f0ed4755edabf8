package com.ralvevex.app12931.util

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

/**
 * The backgrounds of product option values, drawn in code: a rounded box for text values and
 * circles for colour swatches (white ones get an outline so they show on white).
 */
private const val TEXT_CORNER_DP = 4f
private const val SWATCH_STROKE_DP = 1f
private const val SELECTED_STROKE_DP = 3f

private fun Context.px(dp: Float): Int = resources.dp2px(dp)

private fun Context.circle(fillColor: Int, strokeDp: Float = 0f, strokeColor: Int = Color.TRANSPARENT): Drawable =
        GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(fillColor)
            if (strokeDp > 0f) setStroke(px(strokeDp), strokeColor)
        }

fun Context.getNormalDrawable(): Drawable = GradientDrawable().apply {
    shape = GradientDrawable.RECTANGLE
    cornerRadius = px(TEXT_CORNER_DP).toFloat()
    setColor(Color.WHITE)
}

fun Context.getColorNormalDrawable(): Drawable = circle(Color.WHITE)

fun Context.getColorSelectedColorDrawable(): Drawable = circle(Color.WHITE, SELECTED_STROKE_DP, Color.DKGRAY)

fun Context.getColorNormalWhiteDrawable(): Drawable = circle(Color.WHITE, SWATCH_STROKE_DP, Color.LTGRAY)

fun Context.getColorSelectedWhiteDrawable(): Drawable = circle(Color.WHITE, SELECTED_STROKE_DP, Color.DKGRAY)

fun Context.getColorDisableWhiteDrawable(): Drawable = circle(Color.WHITE, SWATCH_STROKE_DP, Color.LTGRAY).apply { alpha = 80 }

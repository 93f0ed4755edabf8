package com.ralvevex.app12931.util.extension.android

import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable
import android.view.View
import androidx.annotation.ColorInt
import com.ralvevex.app12931.model.settings.brandgradient.BrandGradient
import com.ralvevex.app12931.model.settings.brandgradient.colors

/**
 * Tints the drawable (its own mutable copy, so drawables shared from resources keep their colour).
 */
fun Drawable?.colorizeDrawable(@ColorInt color: Int) {
    this?.mutate()?.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
}

@JvmName("colorizeDrawableOf")
fun colorizeDrawable(drawable: Drawable?, @ColorInt color: Int) = drawable.colorizeDrawable(color)

/**
 * Fills the view's shape background with the colour, keeping its outline and corners.
 */
fun View?.colorizeBackgroundShape(@ColorInt color: Int) {
    when (val shape = this?.background?.mutate()) {
        is GradientDrawable -> shape.setColor(color)
        is ShapeDrawable -> shape.paint.color = color
        is ColorDrawable -> shape.color = color
        else -> this?.background?.colorizeDrawable(color)
    }
}

/**
 * Draws the outline of the view's shape background in the colour.
 */
fun View?.colorizeBackgroundStroke(@ColorInt color: Int) {
    this?.background.colorizeBackgroundDrawableStroke(color, this?.resources?.displayMetrics?.density ?: 1f)
}

fun Drawable?.colorizeBackgroundDrawableStroke(@ColorInt color: Int) {
    colorizeBackgroundDrawableStroke(color, android.content.res.Resources.getSystem().displayMetrics.density)
}

private fun Drawable?.colorizeBackgroundDrawableStroke(@ColorInt color: Int, density: Float) {
    (this?.mutate() as? GradientDrawable)?.setStroke(Math.round(STROKE_WIDTH_DP * density), color)
}

private const val STROKE_WIDTH_DP = 1

/**
 * Fills the view's shape background with the brand gradient, keeping its outline and corners.
 */
fun View.colorizeBackgroundGradientView(gradient: BrandGradient) {
    val shape = background?.mutate() as? GradientDrawable
    if (shape != null) {
        shape.colors = gradient.colors()
    } else {
        background = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, gradient.colors())
    }
}

fun View.colorizeGradientView(gradient: BrandGradient, orientation: GradientDrawable.Orientation) {
    background = GradientDrawable(orientation, gradient.colors())
}

package com.ralvevex.app12931.util.stylefactory

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.StateListDrawable
import android.widget.Button
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat
import com.ralvevex.app12931.model.settings.brandgradient.BrandGradient
import com.ralvevex.app12931.model.settings.brandgradient.colors
import com.ralvevex.app12931.util.dp2px

/**
 * Button backgrounds in the brand colours, drawn in code.
 */
private const val CORNER_DP = 24f
private const val SMALL_CORNER_DP = 4f
private const val STROKE_DP = 1f
private const val GRADIENT_STROKE_DP = 2f

private fun Resources.roundedRect(cornerDp: Float): GradientDrawable = GradientDrawable().apply {
    shape = GradientDrawable.RECTANGLE
    cornerRadius = dp2px(cornerDp).toFloat()
}

/**
 * The Substance style: a pill filled with the brand gradient. With shapeRes, that shape drawable
 * (its outline and corners) is filled with the gradient instead.
 */
@JvmOverloads
fun Resources.substanceButtonBg(gradient: BrandGradient,
                                orientation: GradientDrawable.Orientation = GradientDrawable.Orientation.LEFT_RIGHT,
                                @DrawableRes shapeRes: Int? = null): StateListDrawable {
    fun background(): Drawable {
        val shape = shapeRes?.let { ResourcesCompat.getDrawable(this, it, null)?.mutate() as? GradientDrawable }
                ?: roundedRect(CORNER_DP)
        shape.orientation = orientation
        shape.colors = gradient.colors()
        return shape
    }
    return pressable(background(), background())
}

/**
 * The pressed state shows the same background, dimmed.
 */
private fun pressable(normal: Drawable, pressed: Drawable): StateListDrawable = StateListDrawable().apply {
    addState(intArrayOf(android.R.attr.state_pressed), pressed.apply { alpha = PRESSED_ALPHA })
    addState(intArrayOf(), normal)
}

private const val PRESSED_ALPHA = 180

@JvmName("substanceButtonBgOf")
fun substanceButtonBg(resources: Resources,
                      gradient: BrandGradient,
                      orientation: GradientDrawable.Orientation = GradientDrawable.Orientation.LEFT_RIGHT,
                      @DrawableRes shapeRes: Int? = null): StateListDrawable = resources.substanceButtonBg(gradient, orientation, shapeRes)

/**
 * A white pill outlined with the brand gradient.
 */
fun Resources.substanceButtonStrokeBg(gradient: BrandGradient): StateListDrawable {
    fun background(): Drawable {
        val inset = dp2px(GRADIENT_STROKE_DP)
        val outline = roundedRect(CORNER_DP).apply { colors = gradient.colors() }
        val inner = roundedRect(CORNER_DP).apply { setColor(Color.WHITE) }
        return LayerDrawable(arrayOf(outline, inner)).apply { setLayerInset(1, inset, inset, inset, inset) }
    }
    return pressable(background(), background())
}

@JvmName("substanceButtonStrokeBgOf")
fun substanceButtonStrokeBg(resources: Resources, gradient: BrandGradient): StateListDrawable = resources.substanceButtonStrokeBg(gradient)

fun substanceTabViewBg(resources: Resources, gradient: BrandGradient, orientation: GradientDrawable.Orientation): Drawable =
        resources.roundedRect(SMALL_CORNER_DP).also {
            it.orientation = orientation
            it.colors = gradient.colors()
        }

/**
 * The Blueberry style: a rounded outline in the colour, white inside (opaque, so that
 * colorizeButtons fills the whole button when it is selected).
 */
fun blueberryBorderedButtonBg(resources: Resources, @ColorInt color: Int): Drawable =
        resources.roundedRect(SMALL_CORNER_DP).also {
            it.setColor(Color.WHITE)
            it.setStroke(resources.dp2px(STROKE_DP), color)
        }

fun filledRoundedButtonBg(resources: Resources, @ColorInt color: Int): Drawable =
        resources.roundedRect(CORNER_DP).also { it.setColor(color) }

/**
 * The Violet style: fill, outline and text colours of the button at once (e.g. brand fill with
 * white text when selected, white with grey outline and text when not).
 */
fun Button.colorizeButtonComponentsBg(@ColorInt fillColor: Int, @ColorInt strokeColor: Int, @ColorInt textColor: Int) {
    background = resources.roundedRect(SMALL_CORNER_DP).also {
        it.setColor(fillColor)
        it.setStroke(resources.dp2px(STROKE_DP), strokeColor)
    }
    setTextColor(textColor)
}

/*
 * Builds checkbox button drawables of a fixed 20 dp size. One private builder makes two
 * GradientDrawables of the same shape and size, a filled one and an outlined one, and puts them in
 * a StateListDrawable keyed on state_checked. The public functions only choose between an oval and
 * a rounded rectangle.
 */
package com.ralvevex.app12931.util.stylefactory

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import androidx.annotation.ColorInt
import com.ralvevex.app12931.util.dp2px

/**
 * Checkbox buttons drawn in code: filled with the colour when checked, a grey outline when not.
 */
private const val BOX_SIZE_DP = 20f
private const val STROKE_DP = 2f
private const val CORNER_DP = 3f

private fun Context.checkbox(boxShape: Int, @ColorInt color: Int): StateListDrawable {
    val size = resources.dp2px(BOX_SIZE_DP)
    fun box() = GradientDrawable().apply {
        shape = boxShape
        // Only rectangles get a corner radius, because an oval has no corners to round.
        if (boxShape == GradientDrawable.RECTANGLE) cornerRadius = resources.dp2px(CORNER_DP).toFloat()
        // setSize sets the intrinsic width and height, so the box keeps its 20 dp size even where
        // the button gives the drawable no bounds of its own.
        setSize(size, size)
    }
    val checked = box().also {
        it.setColor(color)
        // Both states use the same stroke width, so only the colours change between checked and
        // unchecked.
        it.setStroke(resources.dp2px(STROKE_DP), color)
    }
    val unchecked = box().also {
        it.setColor(Color.TRANSPARENT)
        it.setStroke(resources.dp2px(STROKE_DP), Color.GRAY)
    }
    return StateListDrawable().apply {
        // A StateListDrawable takes the first entry whose states match. The empty set matches
        // every state, so the unchecked entry has to come after the checked one.
        addState(intArrayOf(android.R.attr.state_checked), checked)
        addState(intArrayOf(), unchecked)
    }
}

fun Context.roundCheckbox(@ColorInt color: Int): StateListDrawable = checkbox(GradientDrawable.OVAL, color)

@JvmName("roundCheckboxOf")
fun roundCheckbox(context: Context, @ColorInt color: Int): StateListDrawable = context.roundCheckbox(color)

fun rectangleCheckbox(context: Context, @ColorInt color: Int): StateListDrawable = context.checkbox(GradientDrawable.RECTANGLE, color)

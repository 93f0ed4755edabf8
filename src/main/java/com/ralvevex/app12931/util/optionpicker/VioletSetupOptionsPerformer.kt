/*
 * Styles option picker items per PickerValueState using filled backgrounds rather than strokes.
 * Text chips get a drawable background with black text, and color swatches choose between separate
 * normal, selected and disabled circle drawables. rootView and brandColor are accepted but not
 * used by any method here. setupColorValueState fetches five circle drawables from the context up
 * front, lets setWhiteColorIfNeed handle the white case, and otherwise sets the colored drawable
 * through the base class's setupOptionColor. States outside SELECTED, DISABLE and UNSELECTED
 * change nothing.
 */
package com.ralvevex.app12931.util.optionpicker

import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.ralvevex.app12931.R
import com.ralvevex.app12931.model.shop.productdetails.option.PickerValueState
import com.ralvevex.app12931.util.getColorDisableWhiteDrawable
import com.ralvevex.app12931.util.getColorNormalDrawable
import com.ralvevex.app12931.util.getColorNormalWhiteDrawable
import com.ralvevex.app12931.util.getColorSelectedColorDrawable
import com.ralvevex.app12931.util.getColorSelectedWhiteDrawable
import com.ralvevex.app12931.util.getNormalDrawable
import com.ralvevex.app12931.util.extension.android.colorizeDrawable

class VioletSetupOptionsPerformer : BaseSetupOptionsPerformer() {

    override fun setupTextValueState(
        textView: TextView,
        pickerValueState: PickerValueState,
        brandColor: Int,
        rootView: View?
    ) {
        val context = textView.context
        // One drawable from getNormalDrawable serves every state, and it is recolored per state
        // except for SELECTED.
        val normalDrawable = context.getNormalDrawable()

        when (pickerValueState) {
            // drawableColor WHITE has no effect because isSelected = true skips colorizing, so the
            // selected chip shows normalDrawable in its own colors.
            PickerValueState.SELECTED ->
                setupBlueberryTextOption(
                    textView = textView,
                    drawable = normalDrawable,
                    drawableColor = Color.WHITE,
                    isClickable = true,
                    isSelected = true
                )
            // Disabled and unselected chips share the same background color; they differ by the
            // strike-through and the clickability set in setupDisableTextOption.
            PickerValueState.DISABLE ->
                setupDisableTextOption(
                    textView = textView,
                    drawable = normalDrawable,
                    drawableColor = ContextCompat.getColor(
                        textView.context,
                        R.color.violet_picker_text_background_color
                    ),
                    isClickable = false
                )
            PickerValueState.UNSELECTED ->
                setupBlueberryTextOption(
                    textView = textView,
                    drawable = normalDrawable,
                    drawableColor = ContextCompat.getColor(
                        textView.context,
                        R.color.violet_picker_text_background_color
                    ),
                    isClickable = true,
                    isSelected = false
                )
            else -> {
                // does nothing
            }
        }
    }

    private fun setupDisableTextOption(
        textView: TextView,
        drawable: Drawable,
        drawableColor: Int,
        isClickable: Boolean
    ) {
        drawable.colorizeDrawable(drawableColor)
        textView.background = drawable
        textView.setTextColor(Color.BLACK)
        textView.isClickable = isClickable
        // The OR adds strike-through while keeping whatever paint flags are already set on the
        // TextView.
        textView.paintFlags = textView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    }

    private fun setupBlueberryTextOption(
        textView: TextView,
        drawable: Drawable,
        drawableColor: Int,
        isClickable: Boolean,
        isSelected: Boolean
    ) {
        // Selected chips keep the drawable's own tint; only the unselected case recolors it.
        if (!isSelected) {
            drawable.colorizeDrawable(drawableColor)
        }

        textView.background = drawable
        textView.setTextColor(Color.BLACK)
        textView.isClickable = isClickable
    }

    override fun setupColorValueState(
        pickerValueState: PickerValueState,
        imageView: ImageView,
        color: String,
        brandColor: Int,
        rootView: View?
    ) {
        val context = imageView.context

        val normalCircularDrawable = context.getColorNormalDrawable()
        val normalWhiteDrawable = context.getColorNormalWhiteDrawable()
        val disableWhiteDrawable = context.getColorDisableWhiteDrawable()
        val selectedWhiteCircleDrawable = context.getColorSelectedWhiteDrawable()
        val selectedCircularDrawable = context.getColorSelectedColorDrawable()

        // Called with six arguments, so brandColor and rootView take the defaults declared on the
        // base method. A true result means the white swatch is already handled, so the method
        // returns early.
        if (setWhiteColorIfNeed(imageView, selectedWhiteCircleDrawable, normalWhiteDrawable, disableWhiteDrawable, pickerValueState, color)) return

        when (pickerValueState) {
            // Selection is shown by a distinct circle drawable rather than by a stroke on
            // rootView.
            PickerValueState.SELECTED -> setupOptionColor(imageView, color, selectedCircularDrawable, true)
            PickerValueState.DISABLE -> {
                // Alpha 20 out of 255 leaves about 8% opacity, marking the swatch as unavailable.
                normalCircularDrawable.alpha = 20
                setupOptionColor(imageView, color, normalCircularDrawable, false)
            }
            PickerValueState.UNSELECTED -> setupOptionColor(imageView, color, normalCircularDrawable, true)
            else -> {
                // does nothing
            }
        }
    }

    override fun setWhiteColorIfNeed(
        imageView: ImageView,
        selectedWhiteCircularDrawable: Drawable,
        normalWhiteCircularDrawable: Drawable,
        disableWhiteCircularDrawable: Drawable,
        pickerValueState: PickerValueState,
        color: String,
        brandColor: Int,
        rootView: View?
    ): Boolean =
        if (color == "#ffffff") {
            // Only the exact lowercase "#ffffff" reaches here, and each state maps to its own
            // white drawable, with SELECTED using the dedicated selectedWhiteCircularDrawable.
            when (pickerValueState) {
                PickerValueState.SELECTED -> {
                    setupWhiteColor(imageView, selectedWhiteCircularDrawable, true)
                }
                PickerValueState.UNSELECTED -> {
                    setupWhiteColor(imageView, normalWhiteCircularDrawable, true)
                }
                PickerValueState.DISABLE -> {
                    setupWhiteColor(imageView, disableWhiteCircularDrawable, false)
                }
                else -> {
                    // does nothing
                }
            }
            // True is returned for any state once the color is white, so the caller's colored path
            // is skipped even when the else branch drew nothing.
            true
        } else {
            false
        }
}

/*
 * Applies the per-state look of option picker items, both text chips and color swatches, by
 * switching on PickerValueState. The selected state is marked by stroking the item's rootView with
 * the brand color. Other states get a white stroke, dimmed text or a faded swatch instead. Color
 * swatches first go through setWhiteColorIfNeed, and the colored-drawable path runs only when that
 * returns false. Drawing the fill is left to setupOptionColor and setupWhiteColor from the base
 * class, and states other than SELECTED, DISABLE and UNSELECTED leave the views untouched.
 */
package com.ralvevex.app12931.util.optionpicker

import android.graphics.Color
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
import com.ralvevex.app12931.util.extension.android.colorizeBackgroundStroke

class SubstanceSetupOptionsPerformer : BaseSetupOptionsPerformer() {

    override fun setupTextValueState(
        textView: TextView,
        pickerValueState: PickerValueState,
        brandColor: Int,
        rootView: View?
    ) {
        // Only SELECTED gets the brand color as its stroke; DISABLE and UNSELECTED both get a
        // white stroke and differ only in text color and clickability.
        when (pickerValueState) {
            PickerValueState.SELECTED -> setupSubstanceTextOption(rootView, textView, brandColor, true)
            PickerValueState.DISABLE -> {
                // Disabled text is dimmed here, while the SELECTED and UNSELECTED branches set no
                // text color in this method.
                textView.setTextColor(
                    ContextCompat.getColor(
                        textView.context,
                        R.color.text_dimension_item_disable
                    )
                )
                setupSubstanceTextOption(rootView, textView, Color.WHITE, false)
            }
            PickerValueState.UNSELECTED -> {
                setupSubstanceTextOption(rootView, textView, Color.WHITE, true)
            }
            else -> {
                // does nothing
            }
        }
    }

    /**
     * Shared by all text states: a null rootView skips the stroke, but clickability is still set
     * on textView.
     */
    private fun setupSubstanceTextOption(
        rootView: View?,
        textView: TextView,
        color: Int,
        isClickable: Boolean
    ) {
        rootView?.colorizeBackgroundStroke(color)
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

        // the normal white drawable is also used for the selected state
        val normalWhiteDrawable = context.getColorNormalWhiteDrawable()
        val disableWhiteDrawable = context.getColorDisableWhiteDrawable()

        // The white check runs first and returns true once it has taken the color, so this when
        // only handles non-white colors.
        if (!setWhiteColorIfNeed(imageView, normalWhiteDrawable, normalWhiteDrawable, disableWhiteDrawable, pickerValueState, color, brandColor, rootView)) {
            when (pickerValueState) {
                PickerValueState.SELECTED -> {
                    rootView?.colorizeBackgroundStroke(brandColor)
                    setupOptionColor(imageView, color, normalCircularDrawable, true)
                }
                PickerValueState.DISABLE -> {
                    // Alpha is on the 0 to 255 scale, so 20 leaves the swatch at about 8% opacity.
                    normalCircularDrawable.alpha = 20
                    setupOptionColor(imageView, color, normalCircularDrawable, false)
                }
                PickerValueState.UNSELECTED -> {
                    setupOptionColor(imageView, color, normalCircularDrawable, true)
                }
                else -> {
                    // does nothing
                }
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
    ): Boolean {
        // Exact string match: only the lowercase literal "#ffffff" takes the white path, while
        // "#FFFFFF" falls through to the colored drawable.
        return if (color == "#ffffff") {
            when (pickerValueState) {
                PickerValueState.SELECTED -> {
                    // selectedWhiteCircularDrawable is not used here, so a selected white swatch
                    // looks like an unselected one except for the brand-colored stroke.
                    rootView?.colorizeBackgroundStroke(brandColor)
                    setupWhiteColor(imageView, normalWhiteCircularDrawable, true)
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
            // True is returned for a white color even in the else branch where nothing was drawn,
            // which still stops the caller's colored path.
            true
        } else {
            false
        }
    }
}

package com.ralvevex.app12931.util.optionpicker

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ralvevex.app12931.model.shop.productdetails.option.PickerValueState
import com.ralvevex.app12931.util.extension.android.colorizeDrawable

/**
 * Styles the values of a product option picker (text values and colour swatches) by their state;
 * each template decides how selection and disabled values look.
 */
abstract class BaseSetupOptionsPerformer {

    abstract fun setupTextValueState(textView: TextView, pickerValueState: PickerValueState, brandColor: Int, rootView: View?)

    abstract fun setupColorValueState(pickerValueState: PickerValueState, imageView: ImageView, color: String, brandColor: Int, rootView: View?)

    /**
     * Styles a white swatch, which needs an outline to be seen; true when the colour was white and
     * is done.
     */
    abstract fun setWhiteColorIfNeed(imageView: ImageView,
                                     selectedWhiteCircularDrawable: Drawable,
                                     normalWhiteCircularDrawable: Drawable,
                                     disableWhiteCircularDrawable: Drawable,
                                     pickerValueState: PickerValueState,
                                     color: String,
                                     brandColor: Int = Color.TRANSPARENT,
                                     rootView: View? = null): Boolean

    /**
     * Shows the swatch filled with the colour ("#rrggbb"), keeping the drawable's outline.
     */
    protected fun setupOptionColor(imageView: ImageView, color: String, drawable: Drawable, isClickable: Boolean) {
        val parsedColor = try { Color.parseColor(color) } catch (e: IllegalArgumentException) { Color.LTGRAY }
        if (drawable is GradientDrawable) drawable.setColor(parsedColor) else drawable.colorizeDrawable(parsedColor)
        setupWhiteColor(imageView, drawable, isClickable)
    }

    protected fun setupWhiteColor(imageView: ImageView, drawable: Drawable, isClickable: Boolean) {
        imageView.setImageDrawable(drawable)
        imageView.isClickable = isClickable
    }
}

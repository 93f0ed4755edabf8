/*
 * Validates the untrimmed email text with isValidEmail. It reports a failure through the first
 * channel available: the TextInputLayout error, a separate error TextView, a tinted background
 * with a hint, or an error toast. The success branch resets the same channel in the same order.
 * Stroke colouring only happens when the background is non-null and both colours differ from
 * Color.TRANSPARENT.
 */
package com.ralvevex.app12931.util.validation

import android.graphics.Color
import android.graphics.PorterDuff
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.ColorInt
import com.ralvevex.app12931.R
import com.ralvevex.app12931.util.extension.android.colorizeBackgroundStroke
import com.ralvevex.app12931.util.extension.android.setVisible
import com.ralvevex.app12931.util.toast.showErrorToast
import com.google.android.material.textfield.TextInputLayout

class EmailValidator @JvmOverloads constructor(private val emailEdit: EditText,
                     private val emailLayout: TextInputLayout? = null,
                     private val emailErrorView: TextView? = null,
                     @ColorInt private val defaultStrokeColor: Int = 0,
                     @ColorInt private val errorStrokeColor: Int = 0) : BaseValidator {

  private val resources = emailEdit.resources

  override fun isValid(): Boolean {
    val email = emailEdit.text.toString()
    return if (!email.isValidEmail()) {
      // Error is shown in the layout, else in the error view, else on the edit itself or as a toast
      (emailLayout?.let {
        it.error = resources.getString(R.string.EMPTY_FIELD)
      } ?: emailErrorView?.let {
        emailErrorView.setVisible(true)
        emailErrorView.text = emailErrorView.resources.getString(R.string.EMPTY_FIELD)
        // Both colours default to 0, which equals Color.TRANSPARENT, so with the constructor
        // defaults the stroke is never recoloured. The stroke is also skipped if only one colour
        // is set.
        if (emailEdit.background != null && defaultStrokeColor != Color.TRANSPARENT && errorStrokeColor != Color.TRANSPARENT) {
          emailEdit.colorizeBackgroundStroke(errorStrokeColor)
        }
      } ?: run {
        if (emailEdit.background != null && defaultStrokeColor != Color.TRANSPARENT && errorStrokeColor != Color.TRANSPARENT) {
          // mutate stops the colour filter from changing other views that share this drawable's
          // state.
          emailEdit.background.mutate().setColorFilter(errorStrokeColor, PorterDuff.Mode.SRC_ATOP)
          emailEdit.hint = emailEdit.resources.getString(R.string.EMPTY_FIELD)
          emailEdit.setHintTextColor(errorStrokeColor)
        } else showErrorToast(emailEdit.context, R.string.EMPTY_FIELD)
      }).also {
        // This runs after whichever branch handled the error, because each let or run yields Unit
        // rather than null.
        emailEdit.requestFocus()
      }
      false
    } else {
      // Only the channel used on failure is reset: the layout error is cleared, or the error view
      // is hidden and the stroke restored, or the default-colour filter is applied.
      emailLayout?.let { it.error = null } ?: emailErrorView?.let {
        emailErrorView.setVisible(false)
        if (emailEdit.background != null && defaultStrokeColor != Color.TRANSPARENT && errorStrokeColor != Color.TRANSPARENT) {
          emailEdit.colorizeBackgroundStroke(defaultStrokeColor)
        }
      } ?: run {
        if (emailEdit.background != null && defaultStrokeColor != Color.TRANSPARENT && errorStrokeColor != Color.TRANSPARENT) {
          emailEdit.background.mutate().setColorFilter(defaultStrokeColor, PorterDuff.Mode.SRC_ATOP)
        }
      }
      true
    }
  }
}

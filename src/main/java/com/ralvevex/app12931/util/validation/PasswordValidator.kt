/*
 * Checks that a password field is not empty and reports the result in one of three places, chosen
 * by which optional views were passed. When the field is valid, the layout or error view that
 * would show the error has it cleared.
 */
package com.ralvevex.app12931.util.validation

import android.graphics.Color
import android.graphics.PorterDuff
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.ColorInt
import com.google.android.material.textfield.TextInputLayout
import com.ralvevex.app12931.R
import com.ralvevex.app12931.util.extension.android.setVisible
import com.ralvevex.app12931.util.toast.showErrorToast

/**
 * A password must not be empty. The error goes to the layout, else to the error view (colouring the
 * field when both colours are given), else to a toast.
 */
data class PasswordValidator @JvmOverloads constructor(private val passwordEdit: EditText,
                                                       private val passwordLayout: TextInputLayout? = null,
                                                       private val errorView: TextView? = null,
                                                       @ColorInt private val colorDefault: Int = 0,
                                                       @ColorInt private val colorError: Int = 0) : BaseValidator {

    override fun isValid(): Boolean {
        // Only emptiness is checked, so a password made only of spaces passes.
        val isValid = passwordEdit.text.toString().isNotEmpty()
        val errorText = passwordEdit.resources.getString(R.string.EMPTY_FIELD)
        // Both colours default to 0, which equals Color.TRANSPARENT. The field is therefore tinted
        // only when the caller passes both colours.
        val colorsSet = colorDefault != Color.TRANSPARENT && colorError != Color.TRANSPARENT
        when {
            passwordLayout != null -> passwordLayout.error = if (isValid) null else errorText
            errorView != null -> {
                errorView.setVisible(!isValid)
                errorView.text = if (isValid) null else errorText
                // mutate() gives this field its own drawable state, so the colour filter does not
                // spread to other views that share the same background.
                if (colorsSet && passwordEdit.background != null) {
                    passwordEdit.background.mutate().setColorFilter(if (isValid) colorDefault else colorError, PorterDuff.Mode.SRC_ATOP)
                }
            }
            // The toast is shown only on failure. A valid field with neither a layout nor an error
            // view shows nothing.
            !isValid -> showErrorToast(passwordEdit.context, R.string.EMPTY_FIELD)
        }
        // Focus moves to the field on every failure, wherever the error was shown.
        if (!isValid) passwordEdit.requestFocus()
        return isValid
    }
}

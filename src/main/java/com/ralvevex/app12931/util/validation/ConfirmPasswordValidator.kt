/*
 * Compares the raw text of the password and confirmation fields. On a mismatch it reports the
 * error on the password layout, or as a toast, and focuses the confirmation field. On a match it
 * clears the layout error.
 */
package com.ralvevex.app12931.util.validation

import android.widget.EditText
import com.ralvevex.app12931.R
import com.ralvevex.app12931.util.toast.showErrorToast
import com.google.android.material.textfield.TextInputLayout

class ConfirmPasswordValidator(
    private val passwordLayout: TextInputLayout?,
    private val passwordEdit: EditText,
    private val confirmPasswordEdit: EditText
) : BaseValidator {

    private val resources = passwordEdit.resources

    override fun isValid(): Boolean {
        // The text is not trimmed, so "abc" and "abc " count as a mismatch.
        val pass1 = passwordEdit.text.toString()
        val pass2 = confirmPasswordEdit.text.toString()
        return if (pass1 != pass2) {
            if (passwordLayout != null) {
                passwordLayout.error = resources.getString(R.string.WRONG_PASSWORD_CONFIRM_VALIDATION)
            } else {
                showErrorToast(passwordEdit.context, R.string.WRONG_PASSWORD_CONFIRM_VALIDATION)
            }
            // Focus goes to the confirmation field even though the error appears on the password
            // layout.
            confirmPasswordEdit.requestFocus()
            false
        } else {
            passwordLayout?.error = null
            true
        }
    }
}

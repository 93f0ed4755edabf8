/*
 * Checks the trimmed phone text with isValidCellPhone. On failure it shows the message on the
 * layout, or as an error toast when there is no layout, then focuses the field. On success it
 * clears any layout error.
 */
package com.ralvevex.app12931.util.validation

import android.widget.EditText
import com.ralvevex.app12931.R
import com.ralvevex.app12931.util.extension.android.trimmedText
import com.ralvevex.app12931.util.toast.showErrorToast
import com.google.android.material.textfield.TextInputLayout

class CellPhoneValidator(private val phoneLayout: TextInputLayout?,
                         private val phoneEdit: EditText) : BaseValidator {

  /**
   * Resolved once at construction; the toast path instead passes the same string id to
   * showErrorToast.
   */
  private val errorMsg = phoneEdit.resources.getString(R.string.WRONG_PHONE_NUMBER_VALIDATION)

  override fun isValid(): Boolean {
    val insertedPhone = phoneEdit.trimmedText()
    return if (!isValidCellPhone(insertedPhone)) {
      if (phoneLayout != null) phoneLayout.error = errorMsg
      else showErrorToast(phoneEdit.context, R.string.WRONG_PHONE_NUMBER_VALIDATION)

      phoneEdit.requestFocus()
      false
    } else {
      // Clearing is needed because the layout keeps a previous error otherwise.
      phoneLayout?.error = null
      true
    }
  }
}

/*
 * Fails when the trimmed text is empty. It puts the message on the layout, or shows a toast when
 * there is no layout, and focuses the field. On success it clears the layout error.
 */
package com.ralvevex.app12931.util.validation

import android.widget.EditText
import androidx.annotation.StringRes
import com.ralvevex.app12931.util.extension.android.trimmedText
import com.ralvevex.app12931.util.toast.showErrorToast
import com.google.android.material.textfield.TextInputLayout

class EmptyEditTextValidator(private val editLayout: TextInputLayout? = null,
                             private val editText: EditText,
                             @StringRes private val errorMsgId: Int) : BaseValidator {

  override fun isValid(): Boolean {
    // Text is trimmed first, so a value of only spaces counts as empty.
    return if (editText.trimmedText().isEmpty()) {
      editLayout?.let {
        val errorMsg = it.resources.getString(errorMsgId)
        it.error = errorMsg
      } ?: showErrorToast(editText.context, errorMsgId)
      editText.requestFocus()
      false
    } else {
      editLayout?.error = null
      true
    }
  }
}

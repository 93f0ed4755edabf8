/*
 * Fails when the checkbox is unchecked, showing the message in a separate TextView and focusing
 * the box. On success it hides that view.
 */
package com.ralvevex.app12931.util.validation

import android.widget.CheckBox
import android.widget.TextView
import androidx.annotation.StringRes
import com.ralvevex.app12931.util.extension.android.setVisible

class NotSelectedCheckboxValidator(private val cb: CheckBox,
                                   private val tvWithErrorMsg: TextView,
                                   @StringRes private val errorMsgId: Int) : BaseValidator {

  override fun isValid(): Boolean {
    return if (!cb.isChecked) {
      tvWithErrorMsg.let {
        it.setVisible(true)
        // The message is looked up on every failure and written before focus moves to the
        // checkbox.
        it.text = it.resources.getString(errorMsgId)
      }
      cb.requestFocus()
      false
    } else {
      tvWithErrorMsg.setVisible(false)
      true
    }
  }
}

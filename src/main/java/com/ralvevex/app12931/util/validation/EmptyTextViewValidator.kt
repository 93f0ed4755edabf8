/*
 * Fails when the TextView's text is empty, setting the view's own error and focusing it.
 */
package com.ralvevex.app12931.util.validation

import android.widget.TextView
import androidx.annotation.StringRes

class EmptyTextViewValidator(private val tv: TextView,
                             @StringRes private val errorMsgId: Int) : BaseValidator {

  /**
   * Lazy, so the string is resolved on the first failure and then reused.
   */
  private val errorMsgString: String by lazy { tv.resources.getString(errorMsgId) }


  override fun isValid(): Boolean {
    // The text is not trimmed, so a single space passes.
    return if (tv.text.isEmpty()) {
      tv.error = errorMsgString
      tv.requestFocus()
      false
    } else true
  }
}

/*
 * Fails when the spinner still shows its placeholder, showing an info toast and focusing the
 * spinner.
 */
package com.ralvevex.app12931.util.validation

import android.widget.Spinner
import com.ralvevex.app12931.R
import com.ralvevex.app12931.util.toast.ToastType
import com.ralvevex.app12931.util.toast.showToast

class CountrySpinnerValidator(private val countrySpinner: Spinner,
                              private val nothingSelectedId: Int) : BaseValidator {
  override fun isValid(): Boolean {
    // Compares a position, so nothingSelectedId is an item index, such as 0 for a placeholder
    // first entry.
    return if (countrySpinner.selectedItemPosition == nothingSelectedId) {
      showToast(countrySpinner.context, R.string.SELECT_YOUR_COUNTRY, ToastType.INFO)
      countrySpinner.requestFocus()
      false
    } else true
  }
}

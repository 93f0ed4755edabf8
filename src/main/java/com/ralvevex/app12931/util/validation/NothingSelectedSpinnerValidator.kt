/*
 * Fails when the prompt row, rather than a real item, is selected. On failure it shows an error
 * toast and moves focus to the spinner.
 */
package com.ralvevex.app12931.util.validation

import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatSpinner
import com.ralvevex.app12931.util.toast.showErrorToast

/**
 * For spinners behind a NothingSelectedSpinnerAdapter, whose first row is the prompt.
 */
class NothingSelectedSpinnerValidator(private val spinner: AppCompatSpinner,
                                      @StringRes private val errorMsgId: Int) : BaseValidator {

    override fun isValid(): Boolean {
        // Using <= also catches -1, the position a spinner reports when nothing is selected at
        // all, for example when its adapter is empty.
        return if (spinner.selectedItemPosition <= NOTHING_SELECTED_POSITION) {
            showErrorToast(spinner.context, errorMsgId)
            spinner.requestFocus()
            false
        } else true
    }

    private companion object {
        const val NOTHING_SELECTED_POSITION = 0
    }
}

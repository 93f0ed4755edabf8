/*
 * EditText helpers: trimmed text, and focusing the field with its soft keyboard opened, plus a
 * Java-callable form of the latter.
 */
package com.ralvevex.app12931.util.extension.android

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

fun EditText.trimmedText(): String = text.toString().trim()

/**
 * Focuses the field and opens the soft keyboard for it.
 */
fun EditText.showKeyboard() {
    requestFocus()
    val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Focus is requested first because showSoftInput targets the focused view; SHOW_IMPLICIT marks
    // the request as not explicitly made by the user.
    inputMethodManager.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

@JvmName("showKeyboardOf")
fun showKeyboard(editText: EditText) = editText.showKeyboard()

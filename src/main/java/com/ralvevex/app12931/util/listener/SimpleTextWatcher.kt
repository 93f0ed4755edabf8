/*
 * Gives all three TextWatcher callbacks empty bodies, so subclasses override only those they need;
 * the parameters are typed non-null.
 */
package com.ralvevex.app12931.util.listener

import android.text.Editable
import android.text.TextWatcher

open class SimpleTextWatcher : TextWatcher {
    override fun afterTextChanged(s: Editable) = Unit
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = Unit
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit
}

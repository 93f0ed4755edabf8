/*
 * Adds a required-field asterisk, either to a TextInputLayout's hint or to a TextView's text in
 * black or red. Both paths first check for a trailing asterisk, so repeated calls don't add a
 * second mark.
 */
package com.ralvevex.app12931.util

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.annotation.ColorInt
import com.google.android.material.textfield.TextInputLayout

private const val MANDATORY_MARK = "*"

/**
 * Marks the field as required: its hint gets a trailing "*" (once).
 */
fun TextInputLayout.showInputsLayoutAsMandatory() {
    // A layout with no hint is left unmarked.
    val currentHint = hint?.toString() ?: return
    if (!currentHint.endsWith(MANDATORY_MARK)) hint = "$currentHint $MANDATORY_MARK"
}

fun showInputsLayoutAsMandatory(vararg layouts: TextInputLayout) = layouts.forEach { it.showInputsLayoutAsMandatory() }

fun showTextViewsAsMandatoryBlack(vararg textViews: TextView) = textViews.forEach { it.showAsMandatory(Color.BLACK) }

fun showTextViewsAsMandatoryRed(vararg textViews: TextView) = textViews.forEach { it.showAsMandatory(Color.RED) }

private fun TextView.showAsMandatory(@ColorInt markColor: Int) {
    if (text.endsWith(MANDATORY_MARK)) return
    val builder = SpannableStringBuilder(text).append(MANDATORY_MARK)
    // The colour span covers only the appended asterisk; for example, "Name" becomes "Name*" with
    // the span running from 4 to 5.
    builder.setSpan(ForegroundColorSpan(markColor), builder.length - 1, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    text = builder
}

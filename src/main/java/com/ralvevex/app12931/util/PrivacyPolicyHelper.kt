package com.ralvevex.app12931.util

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.fragment.app.FragmentManager
import com.ralvevex.app12931.activity.menu.NavigationController
import com.ralvevex.app12931.fragment.TermsAndConditionsFragment

/**
 * Makes the agreement text (e.g. "By signing up you agree to the terms and conditions") a link to
 * the terms dialog and, when the business has its own terms file and there is a navigation
 * controller, adds its title on a new line as a link to that PDF.
 */
fun setPrivacySpannable(textView: TextView,
                        fragmentManager: FragmentManager,
                        @ColorInt spanColor: Int,
                        termsFileName: String?,
                        termsTitle: String?,
                        navigationController: NavigationController?) {
    val builder = SpannableStringBuilder(textView.text)
    builder.setLink(0, builder.length, spanColor) {
        TermsAndConditionsFragment.newInstance(false).show(fragmentManager, TermsAndConditionsFragment.TAG)
    }
    if (!termsFileName.isNullOrEmpty() && !termsTitle.isNullOrEmpty() && navigationController != null) {
        builder.append("\n")
        val start = builder.length
        builder.append(termsTitle)
        builder.setLink(start, builder.length, spanColor) { navigationController.goPdfView(termsFileName, termsTitle) }
    }
    textView.text = builder
    textView.movementMethod = LinkMovementMethod.getInstance()
}

/**
 * Makes the checkout's agreement text a link to the terms and conditions dialog.
 */
fun TextView.setTermsAndPrivacySpannable(fragmentManager: FragmentManager, @ColorInt spanColor: Int) {
    val builder = SpannableStringBuilder(text)
    builder.setLink(0, builder.length, spanColor) {
        TermsAndConditionsFragment.newInstance(false).show(fragmentManager, TermsAndConditionsFragment.TAG)
    }
    text = builder
    movementMethod = LinkMovementMethod.getInstance()
}

private fun SpannableStringBuilder.setLink(start: Int, end: Int, @ColorInt color: Int, onClick: () -> Unit) {
    setSpan(object : ClickableSpan() {
        override fun onClick(widget: View) = onClick()

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = color
        }
    }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
}

package com.ralvevex.app12931.util

import android.graphics.Color
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.ralvevex.app12931.R
import com.google.android.material.snackbar.Snackbar

/**
 * Can be used in case when you want to show snackbar with ability to try action again (action listener)
 */
fun showSnackbar(view: View,
                 @StringRes errorId: Int?,
                 errorMsg: String?,
                 onClickListener: (v: View) -> Unit) {
    val context = view.context
    // errorId wins over errorMsg; a null or empty errorMsg falls back to the generic server error
    // text.
    val message = errorId?.let { context.getString(it) }
            ?: if (errorMsg.isNullOrEmpty()) context.getString(R.string.ERROR_AN_INTERNAL_SERVER_ERROR) else errorMsg

    // Indefinite, so it stays until the action is tapped or it is dismissed elsewhere.
    val snackbar = Snackbar.make(view, message, Snackbar.LENGTH_INDEFINITE)
            .setActionTextColor(Color.WHITE)

    snackbar.setAction(R.string.TRY_AGAIN) {
        onClickListener(it)
    }

    val snackbarView = snackbar.view
    val textView = snackbarView.findViewById<TextView>(R.id.snackbar_text)
    textView.setTextColor(Color.WHITE)
    snackbar.show()

    // once before the first draw, drop the coordinator layout behavior of the snackbar
    snackbar.view.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
        override fun onPreDraw(): Boolean {
            // Removed first so this runs only once; returning true lets the frame draw.
            snackbar.view.viewTreeObserver.removeOnPreDrawListener(this)
            val layoutFlags = snackbar.view.layoutParams

            if (layoutFlags is CoordinatorLayout.LayoutParams) {
                layoutFlags.behavior = null
            }
            return true
        }
    })
}

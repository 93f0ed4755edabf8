/*
 * Keeps a content view clear of the soft keyboard by padding its bottom to the keyboard's height.
 * A global-layout listener on the window's decor view measures that height on each layout pass.
 * The listener is added on construction, and enable and disable add or remove it. hideKeyboard
 * closes the keyboard for whichever view in an activity has focus.
 */
package com.ralvevex.app12931.util

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager

class AdjustKeyboardUtil(act: Activity, private val contentView: View) {
    private val decorView: View
    private var onGlobalLayoutListener: (() -> Unit)? = null
    // One shared instance, so disable() removes the listener that was added
    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        onGlobalLayoutListener?.let { it() }
    }

    init {
        decorView = act.window.decorView
        // The height is the screen height minus the bottom of the visible frame. For example, 1920
        // − 1100 = 820 px of padding, and 1920 − 1920 = 0 clears it.
        onGlobalLayoutListener = {
            val r = Rect()
            decorView.getWindowVisibleDisplayFrame(r)
            val keypadHeight = decorView.context.resources.displayMetrics.heightPixels - r.bottom
            if (keypadHeight != 0) {
                // setPadding causes another layout pass. Checking the current value first stops
                // that pass from setting the padding again. Left, top and right padding are reset
                // to 0.
                if (contentView.paddingBottom != keypadHeight) {
                    contentView.setPadding(0, 0, 0, keypadHeight)
                }
            } else if (contentView.paddingBottom != 0) {
                contentView.setPadding(0, 0, 0, 0)
            }
        }
        // The listener is registered only on API 19 and above, so on older versions the padding is
        // never adjusted.
        if (Build.VERSION.SDK_INT >= 19) {
            decorView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        }

    }

    fun enable() {
        if (Build.VERSION.SDK_INT >= 19) {
            // Removing before adding keeps a repeated enable from registering the listener twice.
            decorView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
            decorView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        }
    }

    fun disable() {
        if (Build.VERSION.SDK_INT >= 19) {
            decorView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        }
    }

    companion object {

        fun hideKeyboard(act: Activity?) {
            // The window token comes from the focused view, so without focus there is nothing to
            // hide.
            if (act == null || act.currentFocus == null)
                return
            val inputMethodManager = act.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(act.currentFocus!!.windowToken, 0)
        }
    }
}

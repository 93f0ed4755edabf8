/*
 * Activity and fragment helpers: interface casts that fail with a readable message, hiding the
 * keyboard, screen width in pixels, layout direction and soft-input modes, with JvmName forms of
 * some of them for Java callers.
 */
package com.ralvevex.app12931.util.extension.android

import android.app.Activity
import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment

/**
 * The hosting activity seen through one of the interfaces it implements; throws when it does not.
 */
fun <T> Context?.castActivity(clazz: Class<T>): T {
    // A null context also fails isInstance, so null ends in the same ClassCastException naming the
    // required interface.
    if (!clazz.isInstance(this)) {
        throw ClassCastException("$this must implement ${clazz.name}")
    }
    return clazz.cast(this)!!
}

@JvmName("castActivityOf")
fun <T> castActivity(context: Context?, clazz: Class<T>): T = context.castActivity(clazz)

fun <T> Fragment.castFragment(clazz: Class<T>): T {
    if (!clazz.isInstance(this)) {
        throw ClassCastException("$this must implement ${clazz.name}")
    }
    return clazz.cast(this)!!
}

/**
 * Hides the soft keyboard of the focused view, if any.
 */
fun Activity?.hideKeyboard() {
    // Without a focused view there is no window token to hide the keyboard from, so nothing
    // happens.
    this?.currentFocus?.hideKeyboard()
}

@JvmName("hideKeyboardOf")
fun hideKeyboard(activity: Activity?) = activity.hideKeyboard()

fun View.hideKeyboard() {
    val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Flags 0 hide the keyboard whether it was opened implicitly or explicitly.
    inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
}

fun Activity.displayWidth(): Int {
    val metrics = DisplayMetrics()
    // Fills a fresh metrics object from the default display; widthPixels is in pixels, not dp.
    windowManager.defaultDisplay.getMetrics(metrics)
    return metrics.widthPixels
}

fun Activity.getScreenWidth(): Int = displayWidth()

@get:JvmName("screenWidthProperty")
val Activity.screenWidth: Int
    get() = displayWidth()

val Activity.isRtl: Boolean
    get() = ViewCompat.getLayoutDirection(window.decorView) == ViewCompat.LAYOUT_DIRECTION_RTL

fun Activity.setInputAdjustResize() {
    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
}

fun Activity.setInputHiddenAdjustPan() {
    // The keyboard starts hidden and, once opened, the window pans to the focused field instead of
    // resizing.
    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
}

@JvmName("setInputHiddenAdjustPanOf")
fun setInputHiddenAdjustPan(activity: Activity) = activity.setInputHiddenAdjustPan()

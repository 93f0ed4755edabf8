/*
 * Fragment toast helpers that do nothing when the fragment has no context, for example after it is
 * detached.
 */
package com.ralvevex.app12931.util.extension.android

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.ralvevex.app12931.util.toast.ToastType
import com.ralvevex.app12931.util.toast.showToast

fun Fragment.showInfoToast(message: String) {
    // Info toasts take literal text, while success toasts take a string resource.
    context?.let { showToast(it, message, ToastType.INFO) }
}

fun Fragment.showSuccessToast(@StringRes messageId: Int) {
    context?.let { showToast(it, messageId, ToastType.SUCCESS) }
}

@JvmName("showSuccessToastOf")
fun showSuccessToast(fragment: Fragment, @StringRes messageId: Int) = fragment.showSuccessToast(messageId)

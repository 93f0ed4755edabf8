package com.ralvevex.app12931.util.toast

import android.content.Context
import androidx.annotation.StringRes

/**
 * The receiver form of showErrorToast, for callers that hold the context.
 */
fun Context.showErrorToast(@StringRes errorId: Int? = null, errorMsg: String? = null) = showErrorToast(this, errorId, errorMsg)

fun Context.showToast(@StringRes messageId: Int, toastType: ToastType) = showToast(this, messageId, toastType)

/*
 * Shows styled toasts through the Toasty library. The string overload checks the length, then
 * picks the Toasty style that matches the ToastType. The resource-id overload resolves the text
 * and hands it to the string overload. showErrorToast chooses between an id, a given message and a
 * default server-error string.
 */
package com.ralvevex.app12931.util.toast

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes
import com.ralvevex.app12931.R
import es.dmoral.toasty.Toasty

@JvmOverloads
@Throws(IllegalArgumentException::class)
fun showToast(
  context: Context, message: String,
  toastType: ToastType, length: Int = Toast.LENGTH_SHORT
) {
  // Only the two standard lengths pass; any other Int, such as 3000, throws
  // IllegalArgumentException before anything is shown.
  when (length) {
    Toast.LENGTH_SHORT, Toast.LENGTH_LONG -> {
      when (toastType) {
        ToastType.ERROR -> Toasty.error(context, message, length, true).show()
        ToastType.SUCCESS -> Toasty.success(context, message, length, true).show()
        ToastType.INFO -> Toasty.info(context, message, length, true).show()
        // SIMPLE uses the plain style with no icon argument, while the other three pass true as
        // the fourth argument.
        ToastType.SIMPLE -> Toasty.normal(context, message, length).show()
      }
    }
    else -> throw IllegalArgumentException("Toast length not support")
  }
}

@JvmOverloads
@Throws(IllegalArgumentException::class)
fun showToast(
  context: Context, @StringRes messageId: Int,
  toastType: ToastType, length: Int = Toast.LENGTH_SHORT
) {
  val message: String = context.getString(messageId)
  showToast(context, message, toastType, length)
}

@JvmOverloads
fun showErrorToast(context: Context, errorId: Int? = null, errorMsg: String? = null) {
  // When both are given, errorId wins and errorMsg is ignored.
  if (errorId != null) {
    showToast(context, errorId, ToastType.ERROR)
  } else {
    val errorText = errorMsg ?: context.getString(R.string.ERROR_AN_INTERNAL_SERVER_ERROR)
    // A message equal to this literal is dropped silently, so no toast appears for it.
    if (errorText != "ERROR_APPLICATION_IS_STOPPED")
      showToast(context, errorText, ToastType.ERROR)
  }
}

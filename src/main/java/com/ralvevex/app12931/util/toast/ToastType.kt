/*
 * Picks which Toasty style showToast uses: plain, error, success or info.
 */
package com.ralvevex.app12931.util.toast

enum class ToastType {
  SIMPLE,
  ERROR,
  SUCCESS,
  INFO
}

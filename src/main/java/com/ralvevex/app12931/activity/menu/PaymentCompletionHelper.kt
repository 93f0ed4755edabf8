/*
 * Finishes a purchase or booking by returning to the home page, offering the rate dialog and
 * showing a long success toast; only a purchase also empties the cart first.
 */
package com.ralvevex.app12931.activity.menu

import android.widget.Toast
import androidx.annotation.StringRes
import com.ralvevex.app12931.R
import com.ralvevex.app12931.util.toast.ToastType
import com.ralvevex.app12931.util.toast.showToast

object PaymentCompletionHelper {

    fun onPurchaseCompleted(menuController: MenuController) {
        menuController.productCartManager.clear()
        goHomeWithMessage(menuController, R.string.PURCHASE_COMPLETED)
    }

    fun onBookingCompleted(menuController: MenuController) {
        goHomeWithMessage(menuController, R.string.BOOKING_CONFIRMED)
    }

    private fun goHomeWithMessage(menuController: MenuController, @StringRes messageRes: Int) {
        // Navigation happens before the toast, which is shown on the menu activity.
        menuController.navigationController.goHomePage()
        menuController.navigationController.attemptShowRateDialog()

        showToast(menuController.activity, messageRes, ToastType.SUCCESS, Toast.LENGTH_LONG)
    }
}

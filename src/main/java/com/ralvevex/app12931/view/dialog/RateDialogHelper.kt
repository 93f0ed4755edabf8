/*
 * Builds an AlertDialog whose positive button records the app as rated in MarketingPopupConfig and
 * then opens the app's store page, while the negative button only dismisses it. Both buttons take
 * brandColor once the dialog is shown.
 */
package com.ralvevex.app12931.view.dialog

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

import androidx.appcompat.app.AlertDialog

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuActivity
import com.ralvevex.app12931.component.stat.MarketingPopupConfig

/**
 * Asks the user to rate the app; "rate" opens the app's page in the store and is remembered, so
 * the dialog doesn't come back.
 */
class RateDialogHelper(private val activity: MenuActivity,
                       private val config: MarketingPopupConfig,
                       private val brandColor: Int) {

    fun show() {
        val dialog = AlertDialog.Builder(activity)
                .setTitle(R.string.RATE_APP_TITLE)
                .setMessage(R.string.RATE_APP_MESSAGE)
                .setPositiveButton(R.string.RATE) { _, _ ->
                    config.setIsRatedTrue()
                    // The rated flag is stored before the store opens, so it holds even if the
                    // user leaves the store page without rating.
                    openStorePage()
                }
                .setNegativeButton(R.string.LATER, null)
                .create()
        // An AlertDialog's buttons are only reachable through getButton once the dialog is shown,
        // so their colour is set here and not after create().
        dialog.setOnShowListener {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(brandColor)
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(brandColor)
        }
        dialog.show()
    }

    private fun openStorePage() {
        val packageName = activity.packageName
        // Tries the store app's market scheme first; where no activity handles it, the catch opens
        // the same page over https instead.
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (e: ActivityNotFoundException) {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
        }
    }
}

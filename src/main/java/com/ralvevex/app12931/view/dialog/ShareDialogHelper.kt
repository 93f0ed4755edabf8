/*
 * Builds an AlertDialog whose positive button sends appLink as plain text through the system share
 * chooser and records the app as shared, while the negative button only dismisses it. Both buttons
 * take brandColor once the dialog is shown.
 */
package com.ralvevex.app12931.view.dialog

import android.content.Intent

import androidx.appcompat.app.AlertDialog

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuActivity
import com.ralvevex.app12931.component.stat.MarketingPopupConfig

/**
 * Asks the user to share the app; sharing sends the app's link through the system chooser and is
 * remembered, so the dialog doesn't come back.
 */
class ShareDialogHelper(private val activity: MenuActivity,
                        private val config: MarketingPopupConfig,
                        private val brandColor: Int,
                        private val appLink: String) {

    fun show() {
        val dialog = AlertDialog.Builder(activity)
                .setTitle(R.string.SHARE_APP_TITLE)
                .setMessage(R.string.SHARE_APP_MESSAGE)
                .setPositiveButton(R.string.SHARE) { _, _ -> share() }
                .setNegativeButton(R.string.LATER, null)
                .create()
        // getButton only returns the buttons after the dialog is shown, hence the show listener.
        dialog.setOnShowListener {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(brandColor)
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(brandColor)
        }
        dialog.show()
    }

    private fun share() {
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, appLink)
        }
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.SHARE)))
        // The shared flag is set as soon as the chooser starts, whether or not the user then picks
        // a target.
        config.setIsSharedTrue()
    }
}

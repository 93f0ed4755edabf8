/*
 * Schedules a configurable info dialog on the main thread. Setters store the title, description,
 * image name, delay and an optional action. show() posts a runnable that builds the dialog once
 * the delay has passed. cancelShow() removes that runnable and closes a dialog already on screen.
 * createDialog stacks an optional image above optional text in a padded vertical LinearLayout, and
 * tints both buttons with the brand colour once the dialog is shown.
 */
package com.ralvevex.app12931.util.builder

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.util.dp2px
import com.ralvevex.app12931.util.extension.android.setVisible
import java.util.concurrent.TimeUnit

/**
 * A popup the app's owner configured (title, text, picture, optional link button), shown after its
 * delay in seconds. cancelShow drops it, whether still waiting or on screen.
 */
class EventDialogBuilder(private val activity: Activity, private val menuController: MenuController) {

    private var title: String? = null
    private var description: String? = null
    private var imageName: String? = null
    /**
     * Zero by default, so show() posts the dialog for the next pass of the main loop.
     */
    private var delaySeconds: Long = 0
    private var actionTitle: String? = null
    private var onAction: ((Dialog) -> Unit)? = null

    private val handler = Handler(Looper.getMainLooper())
    /**
     * A single Runnable instance, so removeCallbacks in cancelShow can match it; it records the
     * dialog before showing it so cancelShow can dismiss it.
     */
    private val showRunnable = Runnable { createDialog().also { dialog = it }.show() }
    private var dialog: Dialog? = null

    fun setTitle(title: String?) = apply { this.title = title }

    fun setDescription(description: String?) = apply { this.description = description }

    fun setImage(imageName: String?) = apply { this.imageName = imageName }

    fun setDelay(delaySeconds: Long) = apply { this.delaySeconds = delaySeconds }

    fun setActionButton(title: String, url: String, onClick: (Dialog) -> Unit) = apply {
        actionTitle = title
        onAction = onClick
    }

    /**
     * The dialog is built only when the runnable runs, so setters called before the delay ends
     * still apply; a delay of 3 posts it 3000 ms later.
     */
    fun show() {
        handler.postDelayed(showRunnable, TimeUnit.SECONDS.toMillis(delaySeconds))
    }

    fun cancelShow() {
        handler.removeCallbacks(showRunnable)
        // A dialog the user already closed is left alone; in either case the reference is dropped.
        dialog?.takeIf { it.isShowing }?.dismiss()
        dialog = null
    }

    private fun createDialog(): Dialog {
        // 16 dp becomes the side and top padding, the bottom stays 0 above the buttons, and the
        // text gets half of it (8 dp) above itself.
        val padding = activity.resources.dp2px(16f)
        val content = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, 0)
        }
        val imageView = ImageView(activity).apply {
            adjustViewBounds = true
            setVisible(!imageName.isNullOrEmpty())
        }
        content.addView(imageView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        // The image is fetched only when a name exists; otherwise the view was hidden above and
        // the downloader is never called.
        if (!imageName.isNullOrEmpty()) menuController.imageDownloader.downloadArtyGeekImage(imageView, imageName)
        content.addView(TextView(activity).apply {
            text = description
            setVisible(!description.isNullOrEmpty())
            setPadding(0, padding / 2, 0, 0)
        })

        val builder = AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(content)
                .setNegativeButton(android.R.string.cancel) { dialogInterface, _ -> dialogInterface.dismiss() }
        val dialog = builder.create()
        // Copied to a local val because the mutable property cannot be smart-cast; the click
        // lambda then captures a non-null action that later setter calls cannot change.
        val action = onAction
        if (actionTitle != null && action != null) {
            // Without both a title and an action, the dialog has only the cancel button.
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, actionTitle) { _, _ -> action(dialog) }
        }
        dialog.setOnShowListener {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE)?.setTextColor(menuController.brandColor)
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE)?.setTextColor(menuController.brandColor)
        }
        return dialog
    }
}

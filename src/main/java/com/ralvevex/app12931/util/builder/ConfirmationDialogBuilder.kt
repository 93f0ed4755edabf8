/*
 * Builds and shows yes/no dialogs. Callers chain setters that only record string resource ids and
 * button callbacks. show() then builds an AlertDialog from whatever was set and leaves out any
 * part that is still null. The delete-post helper and its Java-named twin wrap the builder, and
 * each of their button lambdas gets the dialog and dismisses it before acting.
 */
package com.ralvevex.app12931.util.builder

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController

/**
 * A yes/no question dialog with its buttons in the brand colour. The button actions get the
 * dialog (and dismiss it themselves).
 */
class ConfirmationDialogBuilder(private val context: Context, private val menuController: MenuController) {

    @StringRes private var titleId: Int? = null
    @StringRes private var descriptionId: Int? = null
    /**
     * Each button is stored as a pair of string resource id and click callback; a null pair leaves
     * that button off the dialog.
     */
    private var positive: Pair<Int, (Dialog) -> Unit>? = null
    private var negative: Pair<Int, (Dialog) -> Unit>? = null

    fun setTitle(@StringRes titleId: Int) = apply { this.titleId = titleId }

    fun setDescription(@StringRes descriptionId: Int) = apply { this.descriptionId = descriptionId }

    fun setPositiveButton(@StringRes textId: Int, onClick: (Dialog) -> Unit) = apply { positive = textId to onClick }

    fun setNegativeButton(@StringRes textId: Int, onClick: (Dialog) -> Unit) = apply { negative = textId to onClick }

    fun show(): Dialog {
        val dialog = AlertDialog.Builder(context).create()
        titleId?.let { dialog.setTitle(it) }
        descriptionId?.let { dialog.setMessage(context.getString(it)) }
        // The listener closes over dialog rather than the DialogInterface it receives, so onClick
        // gets the same Dialog object that show() returns.
        positive?.let { (textId, onClick) -> dialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(textId)) { _, _ -> onClick(dialog) } }
        negative?.let { (textId, onClick) -> dialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(textId)) { _, _ -> onClick(dialog) } }
        // AlertDialog builds its button views only when shown, so the brand colour is applied in
        // the show listener rather than right after setButton.
        dialog.setOnShowListener {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE)?.setTextColor(menuController.brandColor)
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE)?.setTextColor(menuController.brandColor)
        }
        dialog.show()
        return dialog
    }
}

/**
 * Asks before a post is deleted; onConfirmed runs only on "Delete".
 */
fun Context.showDeleteFeedConfirmationDialog(menuController: MenuController, onConfirmed: () -> Unit) {
    ConfirmationDialogBuilder(this, menuController)
            .setTitle(R.string.CONFIRMATION)
            .setNegativeButton(R.string.CANCEL) { it.dismiss() }
            .setPositiveButton(R.string.DELETE) {
                // Dismissing first means the dialog is already closing when the caller's deletion
                // starts.
                it.dismiss()
                onConfirmed()
            }
            .show()
}

/**
 * Both functions would otherwise compile to the same JVM signature (Context, MenuController,
 * callback), so this one gets its own name for Java callers.
 */
@JvmName("showDeleteFeedConfirmationDialogOf")
fun showDeleteFeedConfirmationDialog(context: Context, menuController: MenuController, onConfirmed: () -> Unit) =
        context.showDeleteFeedConfirmationDialog(menuController, onConfirmed)

/*
 * Base dialog that collects a first name, last name and phone number and sends them with
 * changeContactInfo. On success it stores them in the account manager, closes, and runs the saved
 * callback with the saved text. setRequest must be called before the dialog is shown; subclasses
 * supply the layout and may style the views. The request runs on the main dispatcher in a
 * SupervisorJob whose children are cancelled in onDestroy.
 */
package com.ralvevex.app12931.fragment.account.usernamephonesetter

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText

import androidx.annotation.LayoutRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.account.ClientContactInfo
import com.ralvevex.app12931.util.toast.showErrorToast
import com.ralvevex.app12931.util.validation.isValidCellPhone

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren

/**
 * Asks a user who has no name or phone yet for a first and last name and a phone number; once the
 * server has them the request that needed them goes on with the text given to the dialog.
 */
abstract class BaseUserDataInputDialog : DialogFragment() {

    /**
     * Empty until setRequest; it is passed back to makeRequest unchanged.
     */
    private var enteredString: String = ""
    /**
     * With no callback set, a successful save only stores the contact data and closes.
     */
    private var makeRequestCallback: MakeRequestCallback? = null

    protected lateinit var menuController: MenuController

    /** The request's scope; it ends with the dialog. */
    private val job = SupervisorJob()

    @LayoutRes
    protected abstract fun getLayoutRes(): Int

    /** Paints the dialog in the template's style. */
    protected open fun initViews(root: View, saveButton: Button) {}

    fun setRequest(enteredString: String, makeRequestCallback: MakeRequestCallback) {
        this.enteredString = enteredString
        this.makeRequestCallback = makeRequestCallback
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The host activity must implement MenuController, or this cast throws.
        menuController = activity as MenuController
        val root = activity!!.layoutInflater.inflate(getLayoutRes(), null)
        val firstNameEt = root.findViewById<EditText>(R.id.first_name_et)
        val lastNameEt = root.findViewById<EditText>(R.id.last_name_et)
        val phoneEt = root.findViewById<EditText>(R.id.phone_et)
        val saveButton = root.findViewById<Button>(R.id.save_button)
        root.findViewById<View>(R.id.cancel_button).setOnClickListener { dismiss() }
        saveButton.setOnClickListener {
            val firstName = firstNameEt.text.toString().trim()
            val lastName = lastNameEt.text.toString().trim()
            val phone = phoneEt.text.toString().trim()
            // Each failing field gets its own error at once; the save is sent only when all three
            // checks pass.
            if (firstName.isEmpty()) firstNameEt.error = getString(R.string.WRONG_FIRST_NAME_VALIDATION)
            if (lastName.isEmpty()) lastNameEt.error = getString(R.string.WRONG_LAST_NAME_VALIDATION)
            if (!isValidCellPhone(phone)) phoneEt.error = getString(R.string.WRONG_PHONE_NUMBER_VALIDATION)
            if (firstName.isNotEmpty() && lastName.isNotEmpty() && isValidCellPhone(phone)) saveUserData(firstName, lastName, phone, saveButton)
        }
        initViews(root, saveButton)
        return AlertDialog.Builder(context!!).setView(root).create()
    }

    private fun saveUserData(firstName: String, lastName: String, phone: String, saveButton: Button) {
        // Disabled while the request runs so it can't be sent twice; the error callback enables it
        // again.
        saveButton.isEnabled = false
        menuController.myAccountRepository.changeContactInfo(ClientContactInfo(firstName = firstName, lastName = lastName, phoneNumber = phone),
                Dispatchers.Main + job, {
            // The local account gets the same values the server accepted, so later checks find the
            // name and phone filled.
            menuController.accountManager.setAccountUserName(firstName, lastName)
            menuController.accountManager.setAccountPhoneNumber(phone)
            dismiss()
            // The dialog closes first, then the request that needed the contact data goes on.
            makeRequestCallback?.makeRequest(enteredString)
        }, { errorId, errorMsg ->
            saveButton.isEnabled = true
            context?.let { showErrorToast(it, errorId, errorMsg) }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // cancelChildren stops a running request so its callbacks don't touch a destroyed dialog,
        // and it leaves the job itself usable.
        job.cancelChildren()
    }
}

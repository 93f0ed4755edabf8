/*
 * Checks and sends a user's contact details from a dialog, then copies what was accepted into
 * accountManager. attemptSetInfo stores the four inputs in lateinit fields, and the validators and
 * requestChangeContactInfo read those fields, so attemptSetInfo must run first. Only the fields
 * the view shows are validated and put into ClientContactInfo; the first invalid field flags
 * itself on the view and stops the attempt. When contact info is disabled the dialog closes
 * without a request. On success accountManager is updated for the fields that were shown when the
 * request was sent.
 */
package com.ralvevex.app12931.fragment.account.personalinfosetter

import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.account.ClientContactInfo
import com.ralvevex.app12931.util.validation.isValidCellPhone
import com.ralvevex.app12931.util.validation.isValidEmail
import timber.log.Timber

class PersonalInfoSetterPresenter(private val view: PersonalInfoSetterContract.View,
                                  menuController: MenuController) : PersonalInfoSetterContract.Presenter() {

    private val myAccountRepository = menuController.myAccountRepository
    private val accountManager = menuController.accountManager

    /**
     * Assigned only in attemptSetInfo; reading any of these fields before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var firstName: String
    private lateinit var lastName: String
    private lateinit var phoneNumber: String
    private lateinit var email: String

    private fun isFirstNameValid(): Boolean {
        // Only the empty string fails; a name of " " passes.
        val isValid = firstName.length > 0
        if (!isValid) {
            Timber.d("isFirstNameValid, firstName[$firstName] is wrong")
            view.showFirstNameInvalid()
        }
        return isValid
    }

    private fun isLastNameValid(): Boolean {
        val isValid = lastName.length > 0
        if (!isValid) {
            Timber.d("isLastNameValid, lastName[$lastName] is wrong")
            view.showLastNameInvalid()
        }
        return isValid
    }

    private fun isPhoneValid(): Boolean {
        // The phone rules come entirely from isValidCellPhone.
        val isValid = isValidCellPhone(phoneNumber)
        if (!isValid) {
            Timber.d("isPhoneValid, phone[$phoneNumber] is wrong")
            view.showPhoneInvalid()
        }
        return isValid
    }

    private fun isEmailValid(): Boolean {
        val isValid = isValidEmail(email)
        if (!isValid) {
            Timber.d("isEmailValid, email[$email] is wrong")
            view.showEmailInvalid()
        }
        return isValid
    }

    override fun attemptSetInfo(firstName: String, lastName: String, phoneNumber: String, email: String) {
        Timber.d("attemptSetInfo")
        this.firstName = firstName
        this.lastName = lastName
        this.phoneNumber = phoneNumber
        this.email = email

        // With contact info disabled nothing is validated or sent; the dialog just closes.
        if (view.isContactInfoEnabled()) {
            val info = ClientContactInfo()
            if (view.isUserNameVisible()) {
                // Short-circuit: a bad first name stops the check before the last name, so only
                // one error is shown at a time.
                if (!isFirstNameValid()  || !isLastNameValid()) {
                    return
                }
                info.firstName = firstName
                info.lastName = lastName
            }
            if (view.isPhoneVisible()) {
                if (!isPhoneValid()) {
                    return
                }
                info.phoneNumber = phoneNumber
            }
            if (view.isEmailVisible()) {
                if (!isEmailValid()) {
                    return
                }
                info.email = email
            }

            // Fields that were hidden are never set on info and keep whatever ClientContactInfo
            // holds by default.
            requestChangeContactInfo(info)
        } else {
            view.closeDialog()
        }
    }

    private fun requestChangeContactInfo(clientContactInfo: ClientContactInfo) {
        Timber.d("requestChangeContactInfo")
        // Visibility and field values are captured when the request is sent, so the callback
        // stores what was sent.
        val userNameVisible = view.isUserNameVisible()
        val phoneVisible = view.isPhoneVisible()
        val emailVisible = view.isEmailVisible()
        val sentFirstName = firstName
        val sentLastName = lastName
        val sentPhoneNumber = phoneNumber
        val sentEmail = email
        // On success the view is told before accountManager is updated; a failure goes only to
        // showErrorMessage and changes nothing locally.
        myAccountRepository.changeContactInfo(clientContactInfo, coroutineContext, {
            view.onChangeContactInfoSuccess()
            // Only fields that were visible when the request was sent are written to the account.
            if (userNameVisible) {
                accountManager.setAccountUserName(sentFirstName, sentLastName)
            }
            if (phoneVisible) {
                accountManager.setAccountPhoneNumber(sentPhoneNumber)
            }
            if (emailVisible) {
                accountManager.setAccountEmail(sentEmail)
            }
        }, view::showErrorMessage)
    }
}

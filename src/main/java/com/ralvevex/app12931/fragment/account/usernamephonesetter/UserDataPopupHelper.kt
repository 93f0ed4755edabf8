package com.ralvevex.app12931.fragment.account.usernamephonesetter

import androidx.fragment.app.FragmentManager

import com.ralvevex.app12931.activity.menu.MenuController

/**
 * Runs a request that shows the user's name to others (a post): when the logged-in user has no
 * name or phone yet, the template's popup asks for them first.
 */
object UserDataPopupHelper {

    private const val TAG = "UserDataInputDialog"

    @JvmStatic
    fun showEnterUserDataPopupIfNecessary(enteredString: String, menuController: MenuController,
                                          fragmentManager: FragmentManager, makeRequestCallback: MakeRequestCallback) {
        val account = menuController.accountManager.restoreAccount()
        if (account != null && (account.firstName.isNullOrBlank() || account.lastName.isNullOrBlank() || account.phoneNumber.isNullOrBlank())) {
            menuController.mainTemplate.createUserNamePhonePopup().apply {
                setRequest(enteredString, makeRequestCallback)
                show(fragmentManager, TAG)
            }
        } else {
            makeRequestCallback.makeRequest(enteredString)
        }
    }
}

/*
 * Sends a change-password request to the account repository held by the menu controller and passes
 * its success and failure results back to the view.
 */
package com.ralvevex.app12931.fragment.changepassword

import com.ralvevex.app12931.activity.menu.MenuController

class ChangePasswordPresenter(private val view: ChangePasswordContract.View,
                              menuController: MenuController)
    : ChangePasswordContract.Presenter() {

    private val myAccountRepository = menuController.myAccountRepository

    override fun requestChangePassword(currentPassword: String, newPassword: String) {
        // No check on either password happens here, so the caller must validate first; the two
        // lambdas are the only way results reach the view.
        myAccountRepository.changePassword(
                currentPassword,
                newPassword,
                coroutineContext,
                { view.onPasswordChanged() },
                { errorId, errorMsg -> view.onRequestError(errorId, errorMsg) })
    }
}

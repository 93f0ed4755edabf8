/*
 * Sends a forgot-password request for the current app id through the account repository and passes
 * the result on to the view. The repository and the app id are read once from the menu controller
 * when the presenter is built. On success the view's onForgotRequestSuccess is called, and on
 * failure the error id and message go to onForgotRequestError.
 */
package com.ralvevex.app12931.fragment.account.forgotpassword

import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.component.network.repository.MyAccountRepository
import timber.log.Timber

class ForgotPasswordPresenter(private val view: ForgotPasswordContract.View, menuController: MenuController) : ForgotPasswordContract.Presenter() {

    private val myAccountRepository: MyAccountRepository = menuController.myAccountRepository
    private val appId = menuController.appId

    override fun requestForgotPassword(email: String) {
        Timber.d("requestForgotPassword")

        myAccountRepository.forgotPassword(appId, email, coroutineContext, {
            view.onForgotRequestSuccess()
        }, { errorId: Int?, errorMsg: String ->
            view.onForgotRequestError(errorId, errorMsg)
        })
    }
}

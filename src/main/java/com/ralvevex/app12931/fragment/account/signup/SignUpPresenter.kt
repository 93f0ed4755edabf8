/*
 * Runs sign-up as a chain of asynchronous repository calls. Register stores the returned tokens,
 * then fetches the account, then logs the user in, tells the view, and registers the device for
 * push messages. Failures in registration or the account fetch go to view.onRegisterError, while
 * push registration results are dropped. All calls run in the presenter's coroutineContext and use
 * repositories and config taken from menuController at construction.
 */
package com.ralvevex.app12931.fragment.account.signup

import android.content.Context
import com.ralvevex.app12931.activity.menu.LoggedUserSessionHelper
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.account.acountmodel.Account
import com.ralvevex.app12931.model.push.RegisterGcmDeviceModel
import com.ralvevex.app12931.util.getDeviceId
import timber.log.Timber

class SignUpPresenter(
    val view: SignUpContract.View,
    val context: Context,
    menuController: MenuController
) : SignUpContract.Presenter() {
    private val myAccountRepository = menuController.myAccountRepository
    private val appId = menuController.appId
    private val accountManager = menuController.accountManager
    private val appConfigRepository = menuController.appConfigRepository
    private val sharedPreferences = menuController.sharedPreferences

    /**
     * The session is logged in before the view hears of success, and push registration runs last.
     */
    private fun onRegisterSuccess(account: Account) {
        LoggedUserSessionHelper.logInUser(accountManager, account)
        view.onRegisterSuccess()
        sendRegistrationToServer()
    }

    override fun registerUser(email: String, password: String, deviceId: String) {
        Timber.d("registerUser")
        // deviceId is passed through unchanged. On success the tokens are stored, then saveAccount
        // starts the account fetch.
        myAccountRepository.register(appId, email, password, deviceId,
                coroutineContext,
                { response ->
                    with(response) {
                        accountManager.storeToken(accessToken, refreshToken)
                    }
                    saveAccount()
                },
                view::onRegisterError
        )
    }

    /**
     * On success the fetched account goes to onRegisterSuccess. On failure it uses the same error
     * handler as registration.
     */
    private fun saveAccount() {
        Timber.d("saveAccount")
        myAccountRepository.getAccount(coroutineContext,
                ::onRegisterSuccess,
                view::onRegisterError
        )
    }

    private fun sendRegistrationToServer() {
        // The outcome of the device registration is ignored
        appConfigRepository.registerFcmDevice(RegisterGcmDeviceModel(sharedPreferences.getString("fire_base_token", "")
                ?: "", getDeviceId(context)),
                coroutineContext,
                {},
                { _, _ -> }
        )
    }
}

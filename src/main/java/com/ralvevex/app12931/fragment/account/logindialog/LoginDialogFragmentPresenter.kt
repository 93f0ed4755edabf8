/*
 * Runs the login dialog's account requests through the account repository, passing the presenter's
 * coroutineContext and callbacks into each call. Login and registration share one chain: the
 * returned access and refresh tokens go to the account manager, then the account is fetched, saved
 * back to the server, and the user is logged into the session before the view hears of success. A
 * failure at any step of that chain is sent to the view's onLoginError. Forgot-password and
 * login-type requests report straight to the view.
 */
package com.ralvevex.app12931.fragment.account.logindialog

import com.ralvevex.app12931.activity.base.BaseContract
import com.ralvevex.app12931.activity.menu.LoggedUserSessionHelper
import com.ralvevex.app12931.component.AccountManager
import com.ralvevex.app12931.component.network.repository.MyAccountRepository
import com.ralvevex.app12931.model.account.acountmodel.Account
import com.ralvevex.app12931.model.network.AccessTokenResponseModel

import timber.log.Timber

class LoginDialogFragmentPresenter(val view: LoginDialogContact.View, baseContract: BaseContract) : LoginDialogContact.Presenter() {

    /**
     * Repository, app id and account manager are read from baseContract once, at construction.
     */
    private val myAccountRepository: MyAccountRepository = baseContract.myAccountRepository
    private val appId: Int = baseContract.appId
    private val accountManager: AccountManager = baseContract.accountManager

    override fun requestLoginTypes() {
        requestLoginTypesInternal()
    }

    override fun registerUser(email: String, password: String, deviceId: String) {
        myAccountRepository.register(appId, email, password, deviceId, coroutineContext,
                { result: AccessTokenResponseModel ->
                    accountManager.storeToken(result.accessToken, result.refreshToken)
                    // Runs only after the tokens have been handed to storeToken, starting the
                    // account fetch step.
                    saveAccount()
                }, view::onLoginError)
    }

    override fun requestForgotPassword(email: String) {
        myAccountRepository.forgotPassword(appId, email, coroutineContext,
                view::onForgotRequestSuccess, view::onLoginError)
    }

    override fun requestLogin(email: String, password: String) {
        myAccountRepository.login(appId, email, password, coroutineContext,
                { result: AccessTokenResponseModel ->
                    accountManager.storeToken(result.accessToken, result.refreshToken)
                    saveAccount()
                }, view::onLoginError)
    }

    /**
     * Unlike the other repository calls, this one passes no appId; its results go to the view's
     * login-type handlers, not onLoginError.
     */
    internal fun requestLoginTypesInternal() {
        Timber.d("requestLoginTypes")
        myAccountRepository.getLoginTypes(coroutineContext,
                view::onGetLoginTypesSuccess, view::onGetLoginTypesError)
    }

    // Fetches the account after token storage, then pushes its settings to the server
    private fun saveAccount() {
        myAccountRepository.getAccount(coroutineContext,
                { account: Account -> requestSaveAccountSettingsToServer(account) }, view::onLoginError)
    }

    private fun requestSaveAccountSettingsToServer(accountModel: Account) {
        myAccountRepository.saveAccount(accountModel, coroutineContext,
                this::onAccountSaved, view::onLoginError)
    }

    /**
     * Session login with the saved account runs before onLoginSuccess.
     */
    private fun onAccountSaved(account: Account) {
        LoggedUserSessionHelper.logInUser(accountManager, account)
        view.onLoginSuccess()
    }
}

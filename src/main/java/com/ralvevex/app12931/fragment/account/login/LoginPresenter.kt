/*
 * Logs a user in through a chain of callbacks: requestLogin sends the credentials, stores the
 * returned access and refresh tokens, then fetches the account. Once the account arrives,
 * onAccountSaved logs the user into the session, registers the device for push messages and tells
 * the view that login succeeded. A failure at the login or account-fetch step goes to the view's
 * onLoginError. Every repository call runs on the presenter's coroutineContext, and all
 * collaborators are taken from BaseContract at construction. requestLoginTypes is a separate,
 * single-step request.
 */
package com.ralvevex.app12931.fragment.account.login

import android.content.Context
import android.content.SharedPreferences

import com.ralvevex.app12931.activity.base.BaseContract
import com.ralvevex.app12931.activity.menu.LoggedUserSessionHelper
import com.ralvevex.app12931.component.AccountManager
import com.ralvevex.app12931.component.network.repository.AppConfigRepository
import com.ralvevex.app12931.component.network.repository.MyAccountRepository
import com.ralvevex.app12931.model.account.acountmodel.Account
import com.ralvevex.app12931.model.network.AccessTokenResponseModel
import com.ralvevex.app12931.model.push.RegisterGcmDeviceModel
import com.ralvevex.app12931.util.getDeviceId

import timber.log.Timber

class LoginPresenter(
    private val view: LoginContract.View, 
    private val context: Context, 
    baseContract: BaseContract
) : LoginContract.Presenter() {
    
    private val myAccountRepository: MyAccountRepository = baseContract.myAccountRepository
    private val appId: Int = baseContract.appId
    private val accountManager: AccountManager = baseContract.accountManager
    private val appConfigRepository: AppConfigRepository = baseContract.appConfigRepository
    private val sharedPreferences: SharedPreferences = baseContract.sharedPreferences
    
    /**
     * onLoginSuccess is called right after registration is started, without waiting for its
     * outcome.
     */
    private fun onAccountSaved(account: Account) {
        LoggedUserSessionHelper.logInUser(accountManager, account)
        sendRegistrationToServer()
        view.onLoginSuccess()
    }
    
    override fun requestLogin(email: String, password: String) {
        
        // Runs only on a successful token response: both tokens are stored before saveAccount
        // continues the chain.
        val onAccessTokenSuccess = { response: AccessTokenResponseModel -> 
            accountManager.storeToken(response.accessToken, response.refreshToken)
            saveAccount()
        }
        myAccountRepository.login(appId, email, password, coroutineContext, onAccessTokenSuccess, view::onLoginError)
    }
    
    private fun sendRegistrationToServer() {
        val deviceId = getDeviceId(context)
        // A missing stored push token becomes an empty string, so the model never receives null.
        val model = RegisterGcmDeviceModel(sharedPreferences.getString("fire_base_token", "") ?: "", deviceId)
        // Both the result and any failure of device registration are ignored, so they cannot
        // change the login outcome.
        val onResponse = { }
        val onFailure = { _: Int?, _: String? -> }
        appConfigRepository.registerFcmDevice(model, coroutineContext, onResponse, onFailure)
    }
    
    private fun saveAccount() {
        Timber.d("saveAccount")
        myAccountRepository.getAccount(coroutineContext, ::onAccountSaved, view::onLoginError)
    }
    
    override fun requestLoginTypes() {
        myAccountRepository.getLoginTypes(coroutineContext, view::onGetLoginTypesSuccess, view::onGetLoginTypesError)
    }
}

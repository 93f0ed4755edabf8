/*
 * Connects the login view to the account repository, passing the presenter's coroutineContext.
 * getAccount reports to onLoginSuccess or onLoginError. externalLogin exchanges a provider token
 * for app tokens and hands them to view.onTokensReceived, which in turn calls getAccount.
 */
package com.ralvevex.app12931.fragment.account.websociallogin

import com.ralvevex.app12931.activity.base.BaseContract

class WebSocialLoginPresenter(
        val view: WebSocialLoginContract.View,
        private val baseContract: BaseContract
): WebSocialLoginContract.Presenter() {
    override fun getAccount() {
        baseContract.myAccountRepository
                .getAccount(coroutineContext, view::onLoginSuccess, view::onLoginError)
    }

    override fun externalLogin(accessToken: String, loginProvider: String) {
        baseContract.myAccountRepository
                .externalLogin(accessToken, loginProvider, coroutineContext,
                { loginResponse -> view.onTokensReceived(loginResponse.accessToken, loginResponse.refreshToken) },
                        view::onLoginError)
    }
}

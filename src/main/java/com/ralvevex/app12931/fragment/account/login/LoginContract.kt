/*
 * Defines the login screen's view callbacks and the abstract presenter requests for the list of
 * login types and for a login with email and password.
 */
package com.ralvevex.app12931.fragment.account.login

import androidx.annotation.StringRes
import com.ralvevex.app12931.base.fragment.BasePresenter
import com.ralvevex.app12931.model.network.LoginTypeModel

interface LoginContract {

    interface View {

        fun onGetLoginTypesSuccess(loginTypes: List<LoginTypeModel>)

        /**
         * An error can come with a string resource id, a raw message, or both, and either one may
         * be null.
         */
        fun onGetLoginTypesError(@StringRes errorId: Int?, errorMsg: String?)

        fun onLoginError(@StringRes errorId: Int?, errorMsg: String?)

        fun onLoginSuccess()
    }

    abstract class Presenter : BasePresenter() {

        abstract fun requestLoginTypes()

        abstract fun requestLogin(email: String, password: String)
    }
}

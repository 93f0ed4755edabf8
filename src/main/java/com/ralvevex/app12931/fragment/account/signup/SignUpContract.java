/*
 * Pairs a sign-up view with its presenter: registerUser takes the name, email and password, and
 * the outcome returns through onRegisterSuccess or onRegisterError.
 */
package com.ralvevex.app12931.fragment.account.signup;

import com.ralvevex.app12931.base.fragment.BasePresenter;

public interface SignUpContract {

    interface View {
        void onRegisterSuccess();
        void onRegisterError(Integer errorMessageId, String errorMessage);
    }

    abstract class Presenter extends BasePresenter {
        abstract void registerUser(String userName, String email, String password);
    }

}

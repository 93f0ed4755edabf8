/*
 * Contract pairing a presenter that requests a password reset by email with view callbacks for
 * success or a coded server error.
 */
package com.ralvevex.app12931.fragment.account.forgotpassword;

import com.ralvevex.app12931.base.fragment.BasePresenter;

public interface ForgotPasswordContract {

    interface View {
        void onForgotRequestSuccess();
        void onForgotRequestError(Integer code, String serverMessage);
    }

    abstract class Presenter extends BasePresenter {

        abstract void requestForgotPassword(String email);
    }
}

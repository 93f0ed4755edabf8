/*
 * Defines the contract between the login dialog and its presenter: the presenter takes login,
 * password-reset, login-type and registration requests, and each outcome comes back through a
 * matching success or error callback on View. The error callbacks carry a string resource id
 * together with a message.
 */
package com.ralvevex.app12931.fragment.account.logindialog;

import androidx.annotation.StringRes;

import com.ralvevex.app12931.base.fragment.BasePresenter;
import com.ralvevex.app12931.fragment.account.OnLoginCompletedListener;
import com.ralvevex.app12931.model.network.LoginTypeModel;

import java.util.List;

public interface LoginDialogContact {

    interface View extends OnLoginCompletedListener {

        void onLoginSuccess();

        void onLoginError(@StringRes Integer errorId, String errorMessage);

        void onForgotRequestError(Integer errorId, String errorMessage);

        void onForgotRequestSuccess();

        void onGetLoginTypesSuccess(List<LoginTypeModel> response);

        void onGetLoginTypesError(@StringRes Integer errorId, String errorMessage);
    }

    /**
     * The abstract methods here are package-private, so only classes in this package can implement
     * or call them.
     */
    abstract class Presenter extends BasePresenter {

        abstract void requestLogin(String login, String password);

        abstract void requestForgotPassword(String email);
        
        abstract void requestLoginTypes();
        
        abstract void registerUser(String name, String email, String password);
    }
}

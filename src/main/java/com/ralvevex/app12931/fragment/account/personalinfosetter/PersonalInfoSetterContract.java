/*
 * Defines the view and presenter pair for a dialog that collects missing name, phone and email.
 * The presenter receives the entered values through attemptSetInfo and answers through the view's
 * error, visibility and success callbacks.
 */
package com.ralvevex.app12931.fragment.account.personalinfosetter;

import androidx.annotation.StringRes;

import com.ralvevex.app12931.base.fragment.BasePresenter;

public interface PersonalInfoSetterContract {

    interface View {
        void closeDialog();

        void showFirstNameInvalid();
        void showLastNameInvalid();
        void showPhoneInvalid();
        void showEmailInvalid();

        boolean isContactInfoEnabled();

        boolean isUserNameVisible();
        boolean isPhoneVisible();
        boolean isEmailVisible();

        void onChangeContactInfoSuccess();

        void showErrorMessage(@StringRes Integer messageRes, String errorMessage);
    }

    abstract class Presenter extends BasePresenter {
        abstract void attemptSetInfo(String firstName, String lastName, String phone, String email);
    }
}

/*
 * Supplies the layout and the three progress buttons for the base login dialog. initSignInButton
 * finds the login, sign-up and reset buttons, makes them visible and tints them with the brand
 * color. It routes each click to the matching base handler, which validates its page and calls the
 * presenter. The getters return those same buttons so the base class can drive their progress
 * states.
 */
package com.ralvevex.app12931.fragment.account.logindialog;

import android.view.View;

import com.ralvevex.app12931.R;
import com.ralvevex.app12931.util.ColorButtonHelperKt;
import com.ralvevex.app12931.view.cpb.CircularProgressButton;

public class BlueberryLoginDialogFragment extends BaseLoginDialogFragment {

    public static BlueberryLoginDialogFragment newInstance() {
        return new BlueberryLoginDialogFragment();
    }

    /**
     * These private fields are separate from the base class's same-named private fields; the base
     * class reaches these only through the three getters.
     */
    private CircularProgressButton mForgotPasswordBtn;
    private CircularProgressButton mSignUpButton;
    private CircularProgressButton mLoginButton;

    @Override
    void initSignInButton(View view) {
        mLoginButton = (CircularProgressButton) view.findViewById(R.id.login_button);
        mSignUpButton = (CircularProgressButton) view.findViewById(R.id.sign_up_button);
        mForgotPasswordBtn = (CircularProgressButton) view.findViewById(R.id.forgot_password_button);

        // All three buttons are forced visible, although only the page currently shown by the
        // flipper appears on screen.
        mSignUpButton.setVisibility(View.VISIBLE);
        mLoginButton.setVisibility(View.VISIBLE);
        mForgotPasswordBtn.setVisibility(View.VISIBLE);

        // mBaseContract is already set from onAttach, because initSignInButton is called inside
        // onCreateDialog.
        ColorButtonHelperKt.colorizeCircularButtons(mBaseContract.getBrandColor(),
                mForgotPasswordBtn, mLoginButton, mSignUpButton);

        mSignUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSignUpButtonClicked();
            }
        });

        mLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLoginButtonClicked();
            }
        });

        mForgotPasswordBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onForgotPasswordClicked();
            }
        });
    }

    @Override
    CircularProgressButton getSignInButton() {
        return mLoginButton;
    }

    @Override
    CircularProgressButton getSignUpButton() {
        return mSignUpButton;
    }

    @Override
    CircularProgressButton getResetButton() {
        return mForgotPasswordBtn;
    }

    @Override
    int getLayoutResId() {
        // This layout must contain every id that both classes look up, or the lookups return null.
        return R.layout.dialog_blueberry_fragment_login;
    }
}

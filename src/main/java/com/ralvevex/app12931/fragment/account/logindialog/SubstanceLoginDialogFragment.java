/*
 * Login dialog variant for the substance layout, with a brand-gradient background on its sign-in,
 * sign-up and forgot-password buttons, whose clicks go to the base fragment's handlers. The three
 * progress-button getters return null, while this layout's buttons are plain Buttons looked up by
 * id in initSignInButton.
 */
package com.ralvevex.app12931.fragment.account.logindialog;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.Button;

import com.ralvevex.app12931.R;
import com.ralvevex.app12931.util.stylefactory.ButtonStyleFactoryKt;
import com.ralvevex.app12931.view.cpb.CircularProgressButton;

public class SubstanceLoginDialogFragment extends BaseLoginDialogFragment {

    public static SubstanceLoginDialogFragment newInstance() {
        return new SubstanceLoginDialogFragment();
    }

    @Override
    int getLayoutResId() {
        return R.layout.dialog_substance_fragment_login;
    }

    @Override
    CircularProgressButton getSignInButton() {
        return null;
    }

    @Override
    CircularProgressButton getSignUpButton() {
        return null;
    }

    @Override
    CircularProgressButton getResetButton() {
        return null;
    }

    @Override
    void initSignInButton(android.view.View rootView) {
        final Button loginButton = rootView.findViewById(R.id.login_button);
        final Button signUpButton = rootView.findViewById(R.id.sign_up_button);
        final Button forgotPasswordButton = rootView.findViewById(R.id.forgot_password_button);

        // Only login and sign-up are made visible here; the forgot-password button keeps whatever
        // visibility the layout gives it.
        loginButton.setVisibility(android.view.View.VISIBLE);
        signUpButton.setVisibility(android.view.View.VISIBLE);

        setButtonsBackground(loginButton, signUpButton, forgotPasswordButton);

        signUpButton.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(android.view.View view) {
                onSignUpButtonClicked();
            }
        });

        loginButton.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(android.view.View v) {
                onLoginButtonClicked();
            }
        });

        forgotPasswordButton.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(android.view.View view) {
                onForgotPasswordClicked();
            }
        });
    }

    private void setButtonsBackground(Button... buttons) {
        // A new drawable is built for each button, because one Drawable instance attached as the
        // background of several views would share its state and invalidation callback between
        // them.
        for (Button button : buttons) {
            // The gradient colours come from mBaseContract, supplied by the base class; TL_BR runs
            // the gradient from the top-left to the bottom-right corner.
            final Drawable bg = ButtonStyleFactoryKt.substanceButtonBg(getResources(),
                    mBaseContract.getBrandGradient(), GradientDrawable.Orientation.TL_BR);
            button.setBackground(bg);
        }
    }
}

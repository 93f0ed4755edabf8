package com.ralvevex.app12931.component.stat;

import android.content.SharedPreferences;

/**
 * Remembers whether the login popup has been shown, so it appears at most once until the flag is
 * cleared again.
 */
public class LoginPopupConfig {
    private static final String DIALOG_SHOWN_PREF = "com.ralvevex.app12931::LOGIN_POPUP_SHOWN_PREF";

    private final SharedPreferences sharedPreferences;

    public LoginPopupConfig(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    public void setDialogShown(boolean shown) {
        sharedPreferences.edit().putBoolean(DIALOG_SHOWN_PREF, shown).apply();
    }

    public boolean isPopupAlreadyShown() {
        return sharedPreferences.getBoolean(DIALOG_SHOWN_PREF, false);
    }
}

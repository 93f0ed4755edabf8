package com.ralvevex.app12931.component;

import com.ralvevex.app12931.model.account.acountmodel.Account;

/**
 * Tokens and the logged-in account, kept in shared preferences (see AccountManagerModule).
 * A Java interface, so Kotlin callers may use isAccountExist and isTokenExist as properties.
 */
public interface AccountManager {

    void storeToken(String accessToken, String refreshToken);

    String restoreAccessToken();

    String restoreRefreshToken();

    boolean isTokenExist();

    void storeAccount(Account account);

    void setAccountUserName(String firstName, String lastName);

    void setAccountEmail(String email);

    void setAccountPhoneNumber(String phoneNumber);

    boolean isAccountExist();

    Account restoreAccount();

    void removeAccount();
}

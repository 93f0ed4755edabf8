/*
 * Navigation callbacks between the login, sign-in, password-recovery and social-login screens.
 */
package com.ralvevex.app12931.fragment.account;

public interface LoginNavigationController {
    void goForgetPassword();
    void goLogin();
    void goSignIn();
    void goSocialLogin(String socialProvider);
}

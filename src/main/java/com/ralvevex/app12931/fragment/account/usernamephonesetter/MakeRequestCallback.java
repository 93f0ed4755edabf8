/*
 * Callback that receives a user-entered string and starts a request with it.
 */
package com.ralvevex.app12931.fragment.account.usernamephonesetter;

public interface MakeRequestCallback {
    void makeRequest(String enteredString);
}

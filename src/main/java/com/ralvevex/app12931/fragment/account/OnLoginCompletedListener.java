/*
 * Single callback for reacting when login has completed.
 */
package com.ralvevex.app12931.fragment.account;

public interface OnLoginCompletedListener {
    void onLoginCompleted();
}

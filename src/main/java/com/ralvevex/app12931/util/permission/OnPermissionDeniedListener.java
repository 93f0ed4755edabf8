/*
 * Single-method callback with no arguments, signalling a denial to its caller.
 */
package com.ralvevex.app12931.util.permission;

public interface OnPermissionDeniedListener {
    void onPermissionDenied();
}

/*
 * Single-method callback with no arguments, signalling a grant to its caller.
 */
package com.ralvevex.app12931.util.permission;

public interface OnPermissionGrantedListener { void onPermissionGranted(); }

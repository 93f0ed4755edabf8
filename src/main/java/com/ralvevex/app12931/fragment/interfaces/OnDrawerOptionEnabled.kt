/*
 * Lets a screen report whether its drawer option is enabled.
 */
package com.ralvevex.app12931.fragment.interfaces

interface OnDrawerOptionEnabled {
    fun isDrawerEnabled(): Boolean
}

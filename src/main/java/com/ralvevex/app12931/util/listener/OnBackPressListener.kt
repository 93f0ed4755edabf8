/*
 * Contract for handling back presses, returning false unless overridden.
 */
package com.ralvevex.app12931.util.listener

interface OnBackPressListener {
    fun onBackPressed(): Boolean = false
}

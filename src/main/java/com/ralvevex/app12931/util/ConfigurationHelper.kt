/*
 * Runs the given action only when checkedValue is true; otherwise it does nothing.
 */
package com.ralvevex.app12931.util

fun checkConfiguration(checkedValue: Boolean, performerTrue: () -> Unit) {
    if (checkedValue) {
        performerTrue.invoke()
    }
}

/*
 * Selects whether the wave view's curved edge pulls in at the top or at the bottom.
 */
package com.ralvevex.app12931.view.animation

enum class BendDirection {
    START, END
}

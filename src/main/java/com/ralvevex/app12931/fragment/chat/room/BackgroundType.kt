/*
 * Four constants naming background variants, with no data or behavior attached.
 */
package com.ralvevex.app12931.fragment.chat.room

enum class BackgroundType {
    SINGLE, TOP, MIDDLE, BOTTOM
}

package com.ralvevex.app12931.view.videoplayer

import android.graphics.drawable.Drawable

/**
 * Colours of a video player's controls: the played part and buttons, the rest of the time bar,
 * and the time bar's thumb.
 */
data class PlayerViewStyle(
        val accentColor: Int,
        val unplayedColor: Int,
        val scrubberDrawable: Drawable
)

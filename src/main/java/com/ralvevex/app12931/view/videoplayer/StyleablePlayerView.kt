/*
 * Applies a style by walking the view tree below this view and setting the accent colour as a
 * colour filter on every ImageView, recursing into nested groups.
 */
package com.ralvevex.app12931.view.videoplayer

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView

import com.google.android.exoplayer2.ui.PlayerView

/**
 * A player view whose controls take the template's colours.
 */
open class StyleablePlayerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
        PlayerView(context, attrs) {

    fun setStyle(style: PlayerViewStyle) {
        // Only views present at the time of the call are tinted; controls added later keep their
        // own colours.
        tintControls(this, style.accentColor)
    }

    private fun tintControls(group: ViewGroup, color: Int) {
        for (i in 0 until group.childCount) {
            when (val child = group.getChildAt(i)) {
                is ImageView -> child.setColorFilter(color)
                is ViewGroup -> tintControls(child, color)
            }
        }
    }
}

/*
 * Computes each drawer item's horizontal offset from the slide offset, item width and position.
 */
package com.ralvevex.app12931.activity.menu.drawerinitializer

import com.ralvevex.app12931.view.animation.BendDirection
import com.ralvevex.app12931.view.animation.cutoffFunction

class TranslationManager(private val itemWidth: Int, private val isRtl: Boolean) {

    var drawerOffset = 0f
    var itemCount = 0
    var bendDirection = BendDirection.END

    /**
     * With f = 1 - cutoffFunction(drawerOffset), the offset is itemWidth × f × (-0.3 / itemCount)
     * × n. For END, n is position; for START, n is itemCount - position. For example, with
     * itemWidth 100, itemCount 10 and position 2, END gives -6f × f and START gives -24f × f. RTL
     * flips the sign.
     */
    fun getTranslation(position: Int): Float {
        return when (bendDirection) {
            BendDirection.END -> itemWidth * (1 - cutoffFunction(drawerOffset)) * (-0.3f / itemCount * position)
            BendDirection.START -> itemWidth * (1 - cutoffFunction(drawerOffset)) * (-0.3f / itemCount * (itemCount - position))

        }.let { if (isRtl) it * -1 else it }

    }

}

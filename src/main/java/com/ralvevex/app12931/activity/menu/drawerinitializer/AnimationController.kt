/*
 * Animates the contents of a navigation drawer as it slides: each change to drawerOffset shifts
 * the visible list rows sideways, fades the special buttons and moves the wave background. Per-row
 * shifts come from a TranslationManager built from the screen width and layout direction. It also
 * holds the bend direction, which is shared with the background view.
 */
package com.ralvevex.app12931.activity.menu.drawerinitializer

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.ralvevex.app12931.util.extension.android.activity
import com.ralvevex.app12931.util.extension.android.screenWidth
import com.ralvevex.app12931.view.animation.BendDirection
import com.ralvevex.app12931.view.animation.WaveBackgroundView
import com.ralvevex.app12931.view.animation.cutoffFunction

class AnimationController(private val layoutManager: LinearLayoutManager,
                          private val specialBtns: List<View>,
                          private val background: WaveBackgroundView,
                          isRtl: Boolean) {

    /**
     * Takes the screen width through the first special button's activity, so specialBtns must not
     * be empty or first() throws NoSuchElementException at construction.
     */
    private val translationManager: TranslationManager = TranslationManager(specialBtns.first().activity.screenWidth, isRtl)

    /**
     * Setting it pushes the new value to the rows, the buttons, the background and finally the
     * translation manager, in that order.
     */
    var drawerOffset: Float = 0f
        set(value) {
            field = value
            updateItemShift(drawerOffset)
            updateSpecialButtonAlpha()
            updateBackground()
            translationManager.drawerOffset = value
        }

    var bendDirection: BendDirection
        get() = translationManager.bendDirection
        set(value) {
            translationManager.bendDirection = value
            // Kept in step with the translation manager, so the background bends the same way the
            // rows do.
            background.bendDirection = value
        }

    private fun updateBackground() {
        background.offset = drawerOffset
    }

    private fun updateSpecialButtonAlpha() {
        specialBtns.forEach { view ->
            view.alpha = cutoffFunction(drawerOffset, if (bendDirection == BendDirection.END) 0.9f else 0.99f)
        }
    }

    private fun updateItemShift(drawerOffset: Float) {
        val start = layoutManager.findFirstVisibleItemPosition()
        val end = layoutManager.findLastVisibleItemPosition()
        // This is the difference of the positions, one less than the number of visible rows:
        // positions 2 to 6 give 4, while indices 0 to 4 are passed to getTranslation below.
        translationManager.itemCount = end - start

        when (drawerOffset) {
            // Only an offset of exactly 1 resets every visible row to zero translation instead of
            // a computed shift; positions without a laid-out view return null and are skipped.
            1f -> {
                for (i in start..end) {
                    val view = layoutManager.findViewByPosition(i)
                    view?.setTranslationX(0f)
                }
            }
            else -> {
                for (i in start..end) {
                    val view = layoutManager.findViewByPosition(i)
                    if (view != null) {
                        view.translationX = translationManager.getTranslation(i - start)
                    }
                }
            }
        }
    }
}

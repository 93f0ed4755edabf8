/*
 * Gives every card stack event an empty default body, so implementers override only the callbacks
 * they need and ignore the rest.
 */
package com.ralvevex.app12931.util

import com.yuyakaido.android.cardstackview.CardStackView
import com.yuyakaido.android.cardstackview.SwipeDirection

interface SimpleCardEventListener : CardStackView.CardEventListener {
    override fun onCardDragging(percentX: Float, percentY: Float) {
    }

    override fun onCardSwiped(direction: SwipeDirection?) {
    }

    override fun onCardReversed() {
    }

    override fun onCardMovedToOrigin() {
    }

    override fun onCardClicked(index: Int) {
    }
}

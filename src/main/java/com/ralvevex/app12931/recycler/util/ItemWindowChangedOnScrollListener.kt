/*
 * Reports the range of completely visible item positions each time scrolling comes to rest, but
 * only when that range differs from the last one reported.
 */
package com.ralvevex.app12931.recycler.util

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ItemWindowChangedOnScrollListener(
        val layoutManager: LinearLayoutManager,
        val onItemWindowChanged: (Pair<Int, Int>) -> Unit
        ) : RecyclerView.OnScrollListener() {

    /**
     * Both start as NO_POSITION, so the first idle state with a completely visible item is always
     * reported.
     */
    @Volatile var previousFirstPosition = RecyclerView.NO_POSITION
    @Volatile var previousLastPosition = RecyclerView.NO_POSITION

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        when (newState) {
            RecyclerView.SCROLL_STATE_IDLE -> {
                // Both may be NO_POSITION when no item is completely visible, and that pair is
                // reported like any other change. For example, coming to rest at 3..7 after 3..7
                // reports nothing, while 4..8 reports Pair(4, 8).
                val firstVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition()
                val lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition()
                if (firstVisiblePosition != previousFirstPosition || lastVisiblePosition != previousLastPosition) {
                    onItemWindowChanged.invoke(Pair(firstVisiblePosition, lastVisiblePosition))
                    previousFirstPosition = firstVisiblePosition
                    previousLastPosition = lastVisiblePosition
                }
            }
        }
    }
}

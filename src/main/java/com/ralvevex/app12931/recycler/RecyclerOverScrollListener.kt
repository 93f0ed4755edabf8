/*
 * Fires a callback on each scroll event while the last adapter item is visible. It works for
 * linear and staggered-grid layout managers, and any other layout manager is rejected.
 */
package com.ralvevex.app12931.recycler

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

class RecyclerOverScrollListener(private val layoutManager: RecyclerView.LayoutManager,
                                 private val onOverScrollListener: () -> Unit) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val itemCount = layoutManager.itemCount
        // With 30 items the last index is 29, so it fires once position 29 is visible. With no
        // items, the threshold is -1, which matches the no-position value of -1.
        if (getLastVisiblePosition(layoutManager) >= itemCount - 1) {
            onOverScrollListener()
        }
    }

    /**
     * The manager is passed in rather than read from the RecyclerView, so it must be the one
     * attached to that view.
     */
    private fun getLastVisiblePosition(layoutManager: RecyclerView.LayoutManager): Int {
        return when (layoutManager) {
            is LinearLayoutManager -> {
                layoutManager.findLastVisibleItemPosition()
            }
            is StaggeredGridLayoutManager -> {
                // There is one last-visible position per span, so the largest of them marks how
                // far the grid reaches.
                val lastVisiblePositions = layoutManager.findLastVisibleItemPositions(null)
                lastVisiblePositions.max()!!
            }
            else -> {
                // Thrown on the first scroll event, not at construction.
                throw IllegalArgumentException(
                    "Only LinearLayoutManager and StaggeredGridLayoutManager " +
                            "are supported yet. But got ${layoutManager.javaClass.simpleName}"
                )
            }
        }
    }
}

/*
 * A LinearSnapHelper that aligns the snapped item's start with the list's padded start edge.
 * findSnapView chooses the item, and calculateDistanceToFinalSnap returns how far to scroll it.
 * Both use one OrientationHelper cached for the current layout manager.
 */
package com.ralvevex.app12931.util

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Snaps the item nearest the start edge of a horizontal list to that edge (instead of the center).
 */
class GravityStartSnapHelper : LinearSnapHelper() {

    private var helper: OrientationHelper? = null

    override fun calculateDistanceToFinalSnap(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray {
        val distance = IntArray(2)
        if (layoutManager.canScrollHorizontally()) {
            val orientationHelper = horizontalHelper(layoutManager)
            // Positive when the view starts to the right of the padded start, so scrolling by this
            // amount brings its start onto the edge. The vertical distance stays 0.
            distance[0] = orientationHelper.getDecoratedStart(targetView) - orientationHelper.startAfterPadding
        }
        return distance
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        // Vertical or non-linear layouts keep the default snapping.
        if (layoutManager !is LinearLayoutManager || !layoutManager.canScrollHorizontally()) {
            return super.findSnapView(layoutManager)
        }
        val firstVisible = layoutManager.findFirstVisibleItemPosition()
        // An empty or not yet laid out list has nothing to snap.
        if (firstVisible == RecyclerView.NO_POSITION) return null
        // At the end of the list the last item is kept whole instead of snapping back.
        if (layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.itemCount - 1) return null
        val child = layoutManager.findViewByPosition(firstVisible) ?: return null
        val orientationHelper = horizontalHelper(layoutManager)
        val visibleEnd = orientationHelper.getDecoratedEnd(child)
        // Keeps the first visible item while at least half its width is on screen. For an item 100
        // px wide, an end at 60 keeps it and an end at 40 picks the next one. The > 0 check
        // rejects a view that ends at or before the parent's left edge.
        return if (visibleEnd >= orientationHelper.getDecoratedMeasurement(child) / 2 && visibleEnd > 0) {
            child
        } else {
            // Can be null when the next item is not laid out, which leaves nothing to snap.
            layoutManager.findViewByPosition(firstVisible + 1)
        }
    }

    /**
     * Reuses the cached helper only for the same layout manager instance, and rebuilds it after
     * the manager changes.
     */
    private fun horizontalHelper(layoutManager: RecyclerView.LayoutManager): OrientationHelper =
            helper?.takeIf { it.layoutManager === layoutManager }
                    ?: OrientationHelper.createHorizontalHelper(layoutManager).also { helper = it }
}

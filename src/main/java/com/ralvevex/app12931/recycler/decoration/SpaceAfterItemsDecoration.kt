/*
 * Adds bottom space to every item in the final row by working out how many items that row holds
 * from the span count.
 */
package com.ralvevex.app12931.recycler.decoration

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Inserts [space] after the items of the last row in the list.
 */
class SpaceAfterItemsDecoration(private val space: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val numberOfSpanIfGrid: Int
        val layoutManager = parent.layoutManager

        // GridLayoutManager extends LinearLayoutManager, so it must be checked first or grids
        // would be treated as a single column. Any other manager throws.
        if (layoutManager is GridLayoutManager) {
            numberOfSpanIfGrid = (parent.layoutManager as GridLayoutManager).spanCount
        } else if (layoutManager is LinearLayoutManager) {
            numberOfSpanIfGrid = 1
        } else {
            throw IllegalArgumentException("Unsupported layoutManager type: ${parent.layoutManager?.javaClass?.name}")
        }

        // If the count divides evenly, the last row is full. For example, 3 spans and 6 items give
        // 3, while 7 items give 7 % 3 = 1, so only position 6 gets the space.
        val numberOfLastRowItems = if (state.itemCount % numberOfSpanIfGrid == 0) numberOfSpanIfGrid else state.itemCount % numberOfSpanIfGrid
        if (parent.getChildAdapterPosition(view) >= state.itemCount - numberOfLastRowItems) {
            outRect.bottom = space
            outRect.top = 0
        }
    }
}

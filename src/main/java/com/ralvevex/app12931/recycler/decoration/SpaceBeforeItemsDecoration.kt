/*
 * Adds top space to each item in the first row of a linear list or grid, where the first row is
 * taken to be the first span-count adapter positions.
 */
package com.ralvevex.app12931.recycler.decoration

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class SpaceBeforeItemsDecoration(private val space: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val numberOfSpanIfGrid: Int
        val layoutManager = parent.layoutManager
        // Grids are checked before linear layouts because GridLayoutManager is a subclass of
        // LinearLayoutManager.
        if (layoutManager is GridLayoutManager) {
            numberOfSpanIfGrid = (parent.layoutManager as GridLayoutManager).spanCount
        } else if (layoutManager is LinearLayoutManager) {
            numberOfSpanIfGrid = 1
        } else {
            throw IllegalArgumentException("Unsupported layoutManager type: ${parent.layoutManager!!.javaClass.name}")
        }

        // With 2 spans, positions 0 and 1 form the first row, so both get the space and later rows
        // keep their offsets.
        if (parent.getChildAdapterPosition(view) < numberOfSpanIfGrid) {
            outRect.bottom = 0
            outRect.top = space
        }
    }
}

/*
 * A decoration that adds a fixed left gap to every item except the first, so gaps fall only
 * between items.
 */
package com.ralvevex.app12931.recycler.decoration

import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * Space between the items of a horizontal list (none before the first).
 */
class HorizontalSpaceItemDecoration(context: Context?) : RecyclerView.ItemDecoration() {

    /**
     * 8 dp converted to whole pixels; density 1.5 gives 12 px. A null context falls back to the
     * system resources.
     */
    private val space = (8 * (context?.resources ?: Resources.getSystem()).displayMetrics.density).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // Position 0 gets no inset. A view without an adapter position reports NO_POSITION (-1),
        // which also fails this test.
        if (position > 0) outRect.left = space
    }
}

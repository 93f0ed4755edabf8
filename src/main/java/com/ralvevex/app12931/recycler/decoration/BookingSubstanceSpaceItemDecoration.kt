/*
 * An item decoration that insets every cell equally on all four sides. The inset is converted from
 * dp to pixels once, at construction.
 */
package com.ralvevex.app12931.recycler.decoration

import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * Equal space around the cells of the booking date, time and staff lists.
 */
class BookingSubstanceSpaceItemDecoration(context: Context?) : RecyclerView.ItemDecoration() {

    /**
     * 6 dp in pixels, truncated: density 2.75 gives 16.5, so 16 px. With a null context, the
     * system resources' density is used.
     */
    private val space = (6 * (context?.resources ?: Resources.getSystem()).displayMetrics.density).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // Each side gets the full space, so neighbouring cells sit two spaces apart while the list
        // edges get one.
        outRect.set(space, space, space, space)
    }
}

/*
 * Computes per-item insets for a grid RecyclerView so the outer columns get edge spacing and
 * neighbouring cells share the inner spacing. getItemOffsets finds each item's column and row from
 * its adapter position modulo gridSize, and a flag kept between calls lets the column after the
 * first take a different left inset. gridSize must be at least 1, since the width is
 * integer-divided by it.
 */
package com.ralvevex.app12931.recycler.decoration

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class VioletProductListSpacesItemDecoration(private val sizeGridSpacingInside: Int,
                                            private val sizeGridSpacingTopBottom: Int,
                                            private val sizeGridSpacingRightLeft: Int,
                                            private val gridSize: Int) : RecyclerView.ItemDecoration() {
    /**
     * Set by the first-column branch and cleared by every other branch, so it only carries over
     * between consecutive calls made in position order.
     */
    private var needLeftSpacing = false

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Width of a cell once the inner spacings are taken out, and how much each cell must give up
        val sizeRight = ((parent.width).toFloat() - sizeGridSpacingInside.toFloat() * (gridSize - 1).toFloat()) / gridSize.toFloat()
        // Example: width 1000, gridSize 2 and inside 20 give a cell width of (1000 - 20) / 2 =
        // 490, so maxRight = 500 - 490 = 10.
        val maxRight = parent.width / gridSize - sizeRight.toInt()
        val frameLayoutParams = view.layoutParams as RecyclerView.LayoutParams
        val frameLayoutPosition = frameLayoutParams.viewAdapterPosition
        if (frameLayoutPosition < gridSize) {
            outRect.top = sizeGridSpacingTopBottom

        } else {
            outRect.top = sizeGridSpacingInside
        }
        if (frameLayoutPosition % gridSize == 0) {
            outRect.left = sizeGridSpacingRightLeft
            outRect.right = maxRight
            needLeftSpacing = true
        } else if ((frameLayoutPosition + 1) % gridSize == 0) {
            needLeftSpacing = false
            outRect.right = sizeGridSpacingRightLeft
            outRect.left = maxRight
        } else if(needLeftSpacing) {
            needLeftSpacing = false
            outRect.left = sizeGridSpacingInside - maxRight
            if ((frameLayoutPosition + 2) % gridSize == 0) {
                outRect.right = sizeGridSpacingInside - maxRight
            } else {
                outRect.right = sizeGridSpacingInside / 2
            }
        } else if ((frameLayoutPosition + 2) % gridSize == 0) {
            needLeftSpacing = false
            outRect.left = sizeGridSpacingInside / 2
            outRect.right = sizeGridSpacingInside - maxRight
        } else {
            needLeftSpacing = false
            outRect.left = sizeGridSpacingInside / 2
            outRect.right = sizeGridSpacingInside / 2
        }

        val position = parent.getChildAdapterPosition(view)
        // Throws when the RecyclerView has no adapter attached.
        val itemCount: Int = parent.adapter?.itemCount ?: throw NullPointerException()

        // Only the last two adapter positions get bottom spacing, whatever gridSize is.
        if (position == itemCount - 1 || position == itemCount - 2) {
            outRect.bottom = sizeGridSpacingTopBottom
        } else {
            outRect.bottom = 0
        }
    }
}

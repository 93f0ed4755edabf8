/*
 * Draws a frame of the divider drawable over the visible rows, inside the list's padded width. A
 * line is drawn under every row, but a line above only the first visible row, because each bottom
 * line also serves as the top of the next row. A left strip and a right strip run the full height
 * of each row.
 */
package com.ralvevex.app12931.recycler.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app12931.R

class FourSquareBorderItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val mDivider: Drawable

    init {
        mDivider = context.resources.getDrawable(R.drawable.four_square_recycler_divider)
    }

    /**
     * onDrawOver runs after the children are drawn, so the frame sits on top of the row content.
     */
    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight

        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams

            val top = child.top + params.topMargin
            if (i == 0) {
                drawDivider(c, left, top, right, top + mDivider.intrinsicHeight)
            }
            // The bottom line begins at the child's outer bottom edge and extends one intrinsic
            // height below it, and the side strips reach down to that point.
            val bottom = child.bottom + params.bottomMargin + mDivider.intrinsicHeight
            drawDivider(c, left, child.bottom + params.bottomMargin, right, bottom)

            // The side strips sit at the list's padded edges, not at the child's edges.
            drawDivider(c, left, top, left + mDivider.intrinsicWidth, bottom)
            drawDivider(c, right - mDivider.intrinsicWidth, top, right, bottom)
        }
    }

    /**
     * Only one drawable is shared, so its bounds are reset before every draw.
     */
    private fun drawDivider(c: Canvas, left: Int, top: Int, right: Int, bottom: Int) {
        mDivider.setBounds(left, top, right, bottom)
        mDivider.draw(c)
    }
}

/*
 * Draws a drawable as grid lines over the visible children, using either a default divider or a
 * drawable passed by resource id. For each child, a horizontal strip spanning the list's padded
 * width is drawn just under the child's outer bottom edge. A vertical strip one intrinsic width
 * wide is drawn against the child's right side.
 */
package com.ralvevex.app12931.recycler.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable

import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app12931.R

class GridDividerItemDecoration : RecyclerView.ItemDecoration {

    private val mDivider: Drawable

    constructor(context: Context) {
        mDivider = context.resources.getDrawable(R.drawable.simple_recycler_divider)
    }

    constructor(context: Context, @DrawableRes drawableId: Int) {
        mDivider = context.resources.getDrawable(drawableId)
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight

        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams

            val bottom = child.bottom + params.bottomMargin
            // Named top, but this is the lower edge of the strip, one intrinsic height below the
            // child's bottom.
            val top = bottom + mDivider.intrinsicHeight
            mDivider.setBounds(left, bottom, right, top)
            mDivider.draw(canvas)

            // leftVertical works out to child.right, so the strip starts at the child's right
            // edge. For example, right 300 with width 2 covers 300 to 302, spanning from the top
            // margin to the bottom margin.
            val rightVertical = child.right + mDivider.intrinsicWidth
            val leftVertical = rightVertical - mDivider.intrinsicWidth
            mDivider.setBounds(leftVertical, child.top + params.topMargin, rightVertical, child.bottom + params.bottomMargin)
            mDivider.draw(canvas)
        }
    }
}

package com.ralvevex.app12931.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * Dots under a horizontal list, one per item, the shown item's dot in the accent colour. At most
 * [MAX_DOTS] dots are drawn: with more items the row of dots moves along with the selection.
 */
class IndefinitePagerIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private companion object {
        const val MAX_DOTS = 5
    }

    private val density = resources.displayMetrics.density
    private val dotRadius = 3 * density
    private val dotSpacing = 12 * density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var recyclerView: RecyclerView? = null
    private var selected = 0

    private val observer = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() = invalidate()
    }

    fun attachToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView?.adapter?.unregisterAdapterDataObserver(observer)
        this.recyclerView = recyclerView
        recyclerView.adapter?.registerAdapterDataObserver(observer)
        invalidate()
    }

    /** The list settled on this item; -1 (none fully shown) keeps the dot where it was. */
    fun onScrolledRecyclerStateChanged(position: Int) {
        if (position < 0) return
        selected = position
        invalidate()
    }

    fun resetState() {
        selected = 0
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val height = resolveSize((dotRadius * 4).toInt(), heightMeasureSpec)
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val count = recyclerView?.adapter?.itemCount ?: 0
        if (count <= 1) return
        val shown = minOf(count, MAX_DOTS)
        val first = (selected - shown / 2).coerceIn(0, count - shown)
        val startX = width / 2f - (shown - 1) * dotSpacing / 2
        for (i in 0 until shown) {
            paint.color = if (first + i == selected) Color.DKGRAY else Color.LTGRAY
            canvas.drawCircle(startX + i * dotSpacing, height / 2f, dotRadius, paint)
        }
    }
}

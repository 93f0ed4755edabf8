package com.ralvevex.app12931.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.View

import net.lucode.hackware.magicindicator.abs.IPagerNavigator

/**
 * A page indicator of a MagicIndicator: a thumb drawable, one page wide (the width divided by the
 * page count), that slides along with the pager.
 */
class DrawablePagerNavigator(context: Context, private val thumb: Drawable) : View(context), IPagerNavigator {

    private var itemsCount = 0
    private var position = 0
    private var positionOffset = 0f

    fun setItemsCount(count: Int) {
        itemsCount = count
        syncUi()
    }

    fun setPosition(position: Int) {
        this.position = position
        positionOffset = 0f
        syncUi()
    }

    /** Places the thumb for the current page; needs the view measured. */
    fun syncUi() {
        if (itemsCount > 0 && width > 0) {
            val thumbWidth = width / itemsCount
            val left = ((position + positionOffset) * thumbWidth).toInt()
            thumb.setBounds(left, 0, left + thumbWidth, height)
        } else {
            thumb.setBounds(0, 0, 0, 0)
        }
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        syncUi()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        thumb.draw(canvas)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        this.position = position
        this.positionOffset = positionOffset
        syncUi()
    }

    override fun onPageSelected(position: Int) {
        setPosition(position)
    }

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onAttachToMagicIndicator() = syncUi()

    override fun onDetachFromMagicIndicator() {}

    override fun notifyDataSetChanged() = syncUi()
}

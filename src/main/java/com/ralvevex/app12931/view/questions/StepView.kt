package com.ralvevex.app12931.view.questions

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

/**
 * One question's step in the feedback progress row: its number in a circle and a line to the
 * next step. A step answered is filled with the brand colour.
 */
class StepView(context: Context, private val brandColor: Int) : LinearLayout(context) {

    private val density = resources.displayMetrics.density
    private val circle = GradientDrawable().apply {
        shape = GradientDrawable.OVAL
        setStroke((2 * density).toInt(), brandColor)
        setColor(Color.WHITE)
    }
    private val numberTv = TextView(context).apply {
        gravity = Gravity.CENTER
        setTextColor(brandColor)
        background = circle
    }
    private val divider = View(context).apply { setBackgroundColor(brandColor) }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val size = (28 * density).toInt()
        addView(numberTv, LayoutParams(size, size))
        addView(divider, LayoutParams((24 * density).toInt(), (2 * density).toInt()))
    }

    fun setStepNumber(number: Int) {
        numberTv.text = number.toString()
    }

    fun setDividerVisibility(visible: Boolean) {
        divider.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setStepSelected() {
        circle.setColor(brandColor)
        numberTv.setTextColor(Color.WHITE)
    }
}

package com.ralvevex.app12931.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.prolificinteractive.materialcalendarview.MaterialCalendarView

import timber.log.Timber

/**
 * The events month calendar, with fonts of the app's assets for its header (month title) and its
 * days; a font that can't be loaded leaves the default one.
 */
class EventCalendarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
        MaterialCalendarView(context, attrs) {

    private var headerTypeface: Typeface? = null
    private var textTypeface: Typeface? = null

    fun setHeaderTextTypeFace(fontPath: String) {
        headerTypeface = loadTypeface(fontPath)
        applyTypefaces()
    }

    fun setTextTypeFace(fontPath: String) {
        textTypeface = loadTypeface(fontPath)
        applyTypefaces()
    }

    private fun loadTypeface(fontPath: String): Typeface? = try {
        Typeface.createFromAsset(context.assets, fontPath)
    } catch (e: RuntimeException) {
        Timber.w(e, "font $fontPath")
        null
    }

    override fun onLayout(changed: Boolean, left: Int, t: Int, right: Int, b: Int) {
        super.onLayout(changed, left, t, right, b)
        // Months are built while paging, so their days get the font when they are laid out.
        applyTypefaces()
    }

    /** The first child is the top bar holding the month title; the rest hold the days. */
    private fun applyTypefaces() {
        for (i in 0 until childCount) {
            val typeface = (if (i == 0) headerTypeface else textTypeface) ?: continue
            setTypeface(getChildAt(i), typeface)
        }
    }

    private fun setTypeface(view: View, typeface: Typeface) {
        when (view) {
            is TextView -> if (view.typeface != typeface) view.typeface = typeface
            is ViewGroup -> for (i in 0 until view.childCount) setTypeface(view.getChildAt(i), typeface)
        }
    }
}

package com.ralvevex.app12931.view.substance

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.ralvevex.app12931.R

/**
 * The big avatar, name and place under a Substance collapsing toolbar. A collapsible one fades out
 * while the toolbar is collapsed (the toolbar then shows the title itself).
 */
class SubstanceTitleLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val imageView: ImageView
    private val titleTv: TextView
    private val locationTv: TextView

    private var isCollapsible = false
    private var isToolbarExpanded = true
    /** Y of the finger's press, given by the toolbar layout that saw it (this view doesn't). */
    private var actionDownY = 0f

    init {
        orientation = VERTICAL
        View.inflate(context, R.layout.layout_substance_title, this)
        imageView = findViewById(R.id.title_image)
        titleTv = findViewById(R.id.title_text)
        locationTv = findViewById(R.id.location_text)
    }

    fun setTitle(title: String) {
        titleTv.text = title
    }

    fun setLocation(location: String) {
        locationTv.text = location
        locationTv.visibility = if (location.isEmpty()) View.GONE else View.VISIBLE
    }

    fun setCollapsible(collapsible: Boolean) {
        isCollapsible = collapsible
        applyExpandedState()
    }

    fun setToolbarExpanded(expanded: Boolean) {
        isToolbarExpanded = expanded
        applyExpandedState()
    }

    fun setActionDownY(y: Float) {
        actionDownY = y
    }

    private fun applyExpandedState() {
        val shown = !isCollapsible || isToolbarExpanded
        animate().alpha(if (shown) 1f else 0f).start()
    }
}

package com.ralvevex.app12931.view

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

/**
 * A text that shows its first lines only; a tap shows all of it, another tap folds it again.
 * restoreExpand applies the folded/unfolded state again after the text is replaced.
 */
open class ExpandableTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    companion object {
        const val COLLAPSED_MAX_LINES = 4
    }

    protected var isExpanded = false

    init {
        setOnClickListener {
            isExpanded = !isExpanded
            restoreExpand()
        }
    }

    fun restoreExpand() {
        maxLines = if (isExpanded) Int.MAX_VALUE else COLLAPSED_MAX_LINES
    }
}

package com.ralvevex.app12931.view

import android.content.Context
import android.util.AttributeSet

/**
 * An [ExpandableTextView] that starts unfolded; a tap folds it to its first lines.
 */
class ReverseExpandableTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : ExpandableTextView(context, attrs, defStyleAttr) {

    init {
        isExpanded = true
        restoreExpand()
    }
}

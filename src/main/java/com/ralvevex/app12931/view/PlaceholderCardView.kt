package com.ralvevex.app12931.view

import android.content.Context
import android.util.AttributeSet

import androidx.cardview.widget.CardView

/**
 * The grey card shown in a section while its items load.
 */
class PlaceholderCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    init {
        setCardBackgroundColor(0xFFE0E0E0.toInt())
    }
}

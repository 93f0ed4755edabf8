/*
 * Substance variant of the text-only feed item: it keeps all of BaseFeedTextOnlyView's behaviour
 * and only supplies its own layout through getLayoutId.
 */
package com.ralvevex.app12931.view.feed.substance

import android.content.Context
import android.util.AttributeSet

import com.ralvevex.app12931.R
import com.ralvevex.app12931.view.feed.BaseFeedTextOnlyView

class SubstanceFeedTextOnlyView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : BaseFeedTextOnlyView(context, attrs, defStyleAttr) {
    override fun getLayoutId(): Int = R.layout.feed_text_only_substance_layout
}

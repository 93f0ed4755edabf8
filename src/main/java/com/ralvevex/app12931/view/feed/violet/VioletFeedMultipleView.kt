/*
 * Violet-styled variant of BaseFeedMultipleView that only supplies its own layout resource id and
 * inherits everything else unchanged.
 */
package com.ralvevex.app12931.view.feed.violet

import android.content.Context
import android.util.AttributeSet

import com.ralvevex.app12931.R
import com.ralvevex.app12931.view.feed.BaseFeedMultipleView

class VioletFeedMultipleView : BaseFeedMultipleView {

    @JvmOverloads
    constructor (context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
            : super(context, attrs, defStyleAttr)

    override fun getLayoutId(): Int =
        R.layout.feed_multiple_violet_layout
}

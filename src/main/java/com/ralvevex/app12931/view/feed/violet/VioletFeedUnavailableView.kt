/*
 * Violet-styled unavailable-item view that supplies its own layout. When built, it fills the
 * parent's width and wraps its content's height.
 */
package com.ralvevex.app12931.view.feed.violet

import android.content.Context
import android.widget.LinearLayout

import com.ralvevex.app12931.R
import com.ralvevex.app12931.view.feed.BaseFeedUnavailableView

class VioletFeedUnavailableView : BaseFeedUnavailableView {

    override fun getLayoutId(): Int =
        R.layout.feed_unavailable_violet_layout

    /**
     * With only a Context constructor, it is created in code rather than inflated from XML.
     */
    constructor (context: Context) : super(context) {
        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
    }
}

/*
 * Blueberry variant of the BaseFeedMultipleView row. It only supplies its own layout; every other
 * behaviour comes from the base class.
 */
package com.ralvevex.app12931.view.feed.blueberry

import android.content.Context
import android.util.AttributeSet

import com.ralvevex.app12931.R
import com.ralvevex.app12931.view.feed.BaseFeedMultipleView

class BlueberryFeedMultipleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    BaseFeedMultipleView(context, attrs, defStyleAttr) {

    override fun getLayoutId() = R.layout.feed_multiple_blueberry_layout
}

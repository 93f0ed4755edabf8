/*
 * Blueberry single-image feed row. It only supplies its own layout; all binding comes from the
 * base class.
 */
package com.ralvevex.app12931.view.feed.blueberry

import android.content.Context
import android.util.AttributeSet

import com.ralvevex.app12931.R
import com.ralvevex.app12931.view.feed.BaseFeedImageView

class BlueberryFeedImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    BaseFeedImageView(context, attrs, defStyleAttr) {

    override fun getLayoutId() = R.layout.feed_image_blueberry_layout
}

/*
 * Substance variant of the feed image item; it overrides only getLayoutId and inherits all other
 * behaviour from BaseFeedImageView.
 */
package com.ralvevex.app12931.view.feed.substance

import android.content.Context
import android.util.AttributeSet

import com.ralvevex.app12931.R
import com.ralvevex.app12931.view.feed.BaseFeedImageView

class SubstanceFeedImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    BaseFeedImageView(context, attrs, defStyleAttr) {

    override fun getLayoutId() = R.layout.feed_image_substance_layout
}

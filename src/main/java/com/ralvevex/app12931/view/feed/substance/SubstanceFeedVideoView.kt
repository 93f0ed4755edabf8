/*
 * Substance variant of the video feed item: all behaviour comes from BaseFeedVideoView, and
 * getLayoutId supplies only its own layout resource.
 */
package com.ralvevex.app12931.view.feed.substance

import android.content.Context
import android.util.AttributeSet

import com.ralvevex.app12931.R
import com.ralvevex.app12931.view.feed.BaseFeedVideoView

class SubstanceFeedVideoView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : BaseFeedVideoView(context, attrs, defStyleAttr) {
    override fun getLayoutId(): Int = R.layout.feed_video_substance_layout
}

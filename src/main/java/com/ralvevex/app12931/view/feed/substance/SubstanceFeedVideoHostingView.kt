/*
 * Substance variant of the video-hosting feed item: it inherits all behaviour from
 * BaseFeedVideoHostingView and only supplies its own layout resource through getLayoutId.
 */
package com.ralvevex.app12931.view.feed.substance

import android.content.Context
import android.util.AttributeSet

import com.ralvevex.app12931.R
import com.ralvevex.app12931.view.feed.BaseFeedVideoHostingView

class SubstanceFeedVideoHostingView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : BaseFeedVideoHostingView(context, attrs, defStyleAttr) {
    override fun getLayoutId(): Int = R.layout.feed_video_hosting_substance_layout
}

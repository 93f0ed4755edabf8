/*
 * Violet variant of the feed video-hosting view. It only overrides getLayoutId to return the
 * violet layout and inherits everything else from BaseFeedVideoHostingView.
 */
package com.ralvevex.app12931.view.feed.violet

import android.content.Context
import android.util.AttributeSet
import com.ralvevex.app12931.R
import com.ralvevex.app12931.view.feed.BaseFeedVideoHostingView
import kotlin.jvm.JvmOverloads

class VioletFeedVideoHostingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseFeedVideoHostingView(context, attrs, defStyleAttr) {

    override fun getLayoutId(): Int = R.layout.feed_video_hosting_violet_layout

}

/*
 * Violet variant of the feed video view. It only overrides getLayoutId with the violet layout and
 * leaves all other behavior to BaseFeedVideoView.
 */
package com.ralvevex.app12931.view.feed.violet

import android.content.Context
import android.util.AttributeSet
import com.ralvevex.app12931.R
import com.ralvevex.app12931.view.feed.BaseFeedVideoView
import kotlin.jvm.JvmOverloads

class VioletFeedVideoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseFeedVideoView(context, attrs, defStyleAttr) {

    override fun getLayoutId(): Int = R.layout.feed_video_violet_layout

}

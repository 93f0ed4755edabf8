package com.ralvevex.app12931.view.feed

import android.content.Context
import android.util.AttributeSet

/**
 * Feed row with a single video; playback is driven by VideoViewController from the ids of its
 * layout (media_container, video_player_view, thumbnailView, thumbnailPlayButton,
 * openFullscreenButton, comment, animated_like).
 */
abstract class BaseFeedVideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        BaseFeedView(context, attrs, defStyleAttr)

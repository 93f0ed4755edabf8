package com.ralvevex.app12931.view.feed

import android.view.View
import android.widget.LinearLayout

import com.ralvevex.app12931.model.feed.FeedModel
import com.ralvevex.app12931.model.file.mediasize.MediaSize
import com.ralvevex.app12931.util.dp2px
import com.ralvevex.app12931.util.extension.model.feed.firstMediaSize

private const val DEFAULT_MEDIA_CONTAINER_HEIGHT_DP = 400

/**
 * Makes the container full width and sizes its height to match the first media's aspect ratio. The
 * first media size must be non-null, and the container's layout params must be
 * LinearLayout.LayoutParams.
 */
fun adjustMediaContainerHeight(mediaContainer: View, feedModel: FeedModel) {
    val resources = mediaContainer.resources
    val screenWidth = resources.displayMetrics.widthPixels
    var containerHeightPixels = dp2px(resources, DEFAULT_MEDIA_CONTAINER_HEIGHT_DP)
    val size: MediaSize? = feedModel.firstMediaSize()
    val mediaWidth: Int = size!!.width
    val mediaHeight: Int = size.height
    // The aspect ratio is computed as a float to avoid integer division. For example, a 1080 px
    // screen and 1920x1080 media give 1080 / 1.778 = 607 px. The 400 dp default is kept only when
    // either dimension is zero.
    if (mediaWidth != 0 && mediaHeight != 0) containerHeightPixels = (screenWidth / (mediaWidth / mediaHeight.toFloat())).toInt()
    (mediaContainer.layoutParams as LinearLayout.LayoutParams).apply {
        width = LinearLayout.LayoutParams.MATCH_PARENT
        height = containerHeightPixels
    }.also { mediaContainer.layoutParams = it }
}

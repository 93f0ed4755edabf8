/*
 * Shows a feed entry made of one photo with an expandable comment, and exposes the like-animation
 * overlay image. Its child views resolve lazily through the view delegate. The init block sets the
 * ogi view and a photo click handler that opens the image full screen. Each bind sizes the media
 * container, loads the photo and restores the comment's expanded state.
 */
package com.ralvevex.app12931.view.feed

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView

import com.ralvevex.app12931.R
import com.ralvevex.app12931.model.feed.FeedModel
import com.ralvevex.app12931.util.AnimatedLikeViewProvider
import com.ralvevex.app12931.util.extension.android.view
import com.ralvevex.app12931.util.extension.model.feed.firstFileName
import com.ralvevex.app12931.view.ExpandableTextView

abstract class BaseFeedImageView : BaseFeedView, AnimatedLikeViewProvider {

    private val commentView: ExpandableTextView by view(R.id.comment)
    private val photoView: ImageView by view(R.id.photo)
    private val mediaContainer: View by view(R.id.media_container)
    /**
     * Hands the overlay image to AnimatedLikeViewProvider callers.
     */
    override fun getAnimatedLikeView(): ImageView = animatedLikeImageView
    private val animatedLikeImageView: ImageView by view(R.id.animated_like)

    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
            : super(context, attrs, defStyleAttr)

    init {
        ogiView = findViewById(R.id.ogi_view)
        photoView.setOnClickListener {
            // Reads feedModel when clicked, and the !! throws if the entry has no first file name.
            menuController.navigationController.goImageFullScreen(photoView, feedModel.firstFileName()!!)
        }
    }

    override fun bindModel(model: FeedModel) {
        super.bindModel(model)
        // The safe call skips this step when socialOptionsView is null.
        socialOptionsView?.animatedLikeView = animatedLikeImageView
        commentView.text = model.description
        // Sizes the container from the model before the photo is requested into it.
        adjustMediaContainerHeight(mediaContainer, model)
        val imageDownloader = menuController.imageDownloader
        imageDownloader
                .downloadArtyGeekImage(photoView, model.firstFileName(), R.drawable.image_placeholder)
        // Runs after the new text is set, so the expanded or collapsed state applies to the
        // current comment.
        commentView.restoreExpand()
    }
}

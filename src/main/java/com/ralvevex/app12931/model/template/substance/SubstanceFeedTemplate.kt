/*
 * Provides the feed screens and post views for this template. Fragment factories build the news
 * feed, new post, edit post and comments screens. View factories build one view for each kind of
 * feed item from the parent's context, and each view gets the shared id R.id.feed_view. The class
 * also styles the video player and the remove-attachment button, and it supplies the new-post
 * attachment layout and the social options view. No state is kept, so each factory call builds a
 * new instance.
 */
package com.ralvevex.app12931.model.template.substance

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.base.BaseContract
import com.ralvevex.app12931.fragment.comments.SubstanceCommentsFragment
import com.ralvevex.app12931.fragment.feed.newpost.SubstanceNewPostFragment
import com.ralvevex.app12931.fragment.feed.newsfeed.SubstanceNewsFeedFragment
import com.ralvevex.app12931.model.feed.FeedModel
import com.ralvevex.app12931.model.template.abstracttemplate.AbstractFeedTemplate
import com.ralvevex.app12931.util.extension.android.colorizeDrawable
import com.ralvevex.app12931.view.feed.BaseFeedSocialOptionsView
import com.ralvevex.app12931.view.feed.substance.SubstanceFeedBookingView
import com.ralvevex.app12931.view.feed.substance.SubstanceFeedCouponView
import com.ralvevex.app12931.view.feed.substance.SubstanceFeedEventView
import com.ralvevex.app12931.view.feed.substance.SubstanceFeedImageView
import com.ralvevex.app12931.view.feed.substance.SubstanceFeedMultipleView
import com.ralvevex.app12931.view.feed.substance.SubstanceFeedProductView
import com.ralvevex.app12931.view.feed.substance.SubstanceFeedSocialOptionsView
import com.ralvevex.app12931.view.feed.substance.SubstanceFeedTextOnlyView
import com.ralvevex.app12931.view.feed.substance.SubstanceFeedUnavailableView
import com.ralvevex.app12931.view.feed.substance.SubstanceFeedVideoHostingView
import com.ralvevex.app12931.view.feed.substance.SubstanceFeedVideoView
import com.ralvevex.app12931.view.videoplayer.PlayerViewStyle

class SubstanceFeedTemplate : AbstractFeedTemplate() {

    /**
     * The style combines the brand color from baseContract, a grey text color and a scrubber
     * drawable; the !! throws a NullPointerException if that drawable cannot be loaded.
     */
    override fun getVideoViewStyle(baseContract: BaseContract, context: Context) = PlayerViewStyle(
            baseContract.brandColor,
            ContextCompat.getColor(context, R.color.text_grey_500),
            ContextCompat.getDrawable(context, R.drawable.semi_transparent_time_bar_scrubber)!!
    )

    override fun createFeedFragment(): SubstanceNewsFeedFragment {
        return SubstanceNewsFeedFragment.newInstance()
    }

    /**
     * New and edited posts share one fragment, and passing null here instead of a FeedModel is
     * what separates the two cases, since createEditPostFragment below passes the model.
     */
    override fun createNewPostFragment(): SubstanceNewPostFragment {
        return SubstanceNewPostFragment.newInstance(null)
    }

    override fun createEditPostFragment(model: FeedModel): SubstanceNewPostFragment {
        return SubstanceNewPostFragment.newInstance(model)
    }

    override fun createCommentsFragment(model: FeedModel): SubstanceCommentsFragment {
        return SubstanceCommentsFragment.newInstance(model)
    }

    /**
     * Every feed item view gets the same id R.id.feed_view, so code that finds the item view by id
     * works whatever kind of view was built; the view is only constructed with parent.context and
     * is not added to parent here.
     */
    override fun createFeedTextOnlyView(parent: ViewGroup): SubstanceFeedTextOnlyView {
        return SubstanceFeedTextOnlyView(parent.context).apply {
            id = R.id.feed_view
        }
    }

    override fun createFeedImageView(parent: ViewGroup): SubstanceFeedImageView {
        return SubstanceFeedImageView(parent.context).apply {
            id = R.id.feed_view
        }
    }

    override fun createFeedVideoView(parent: ViewGroup): SubstanceFeedVideoView {
        return SubstanceFeedVideoView(parent.context).apply {
            id = R.id.feed_view
        }
    }

    override fun createFeedMultipleView(parent: ViewGroup): SubstanceFeedMultipleView {
        return SubstanceFeedMultipleView(parent.context).apply {
            id = R.id.feed_view
        }
    }

    override fun createFeedProductView(parent: ViewGroup): SubstanceFeedProductView {
        return SubstanceFeedProductView(parent.context).apply {
            id = R.id.feed_view
        }
    }

    override fun createFeedUnavailableView(parent: ViewGroup): SubstanceFeedUnavailableView {
        return SubstanceFeedUnavailableView(parent.context).apply {
            id = R.id.feed_view
        }
    }

    /**
     * This factory returns SubstanceFeedVideoHostingView, which is a different class from the
     * SubstanceFeedVideoView built by createFeedVideoView.
     */
    override fun createFeedYoutubeView(parent: ViewGroup): SubstanceFeedVideoHostingView {
        return SubstanceFeedVideoHostingView(parent.context).apply {
            id = R.id.feed_view
        }
    }

    override fun createFeedBookingView(parent: ViewGroup): SubstanceFeedBookingView {
        return SubstanceFeedBookingView(parent.context).apply {
            id = R.id.feed_view
        }
    }

    override fun createFeedEventView(parent: ViewGroup): SubstanceFeedEventView {
        return SubstanceFeedEventView(parent.context).apply {
            id = R.id.feed_view
        }
    }

    /**
     * Only appearance is set here: the button gets the Substance background drawable and the
     * icon's current drawable is tinted black, and no click handling is attached.
     */
    override fun initRemoveAttachmentButton(removeBtn: FrameLayout, removeIcon: ImageView) {
        with(removeBtn) {
            setBackgroundResource(R.drawable.background_remove_attachment_substance)
        }
        with(removeIcon.drawable) {
            colorizeDrawable(this, Color.BLACK)
        }
    }

    override fun createFeedCouponView(parent: ViewGroup): SubstanceFeedCouponView {
        return SubstanceFeedCouponView(parent.context).apply {
            id = R.id.feed_view
        }
    }

    @LayoutRes
    override fun getNewPostAttachmentLayoutRes(): Int = R.layout.item_post_attachment

    /**
     * Builds the social options view from the given Context alone and sets no id on it, unlike the
     * feed item views.
     */
    override fun createFeedSocialOptions(context: Context): BaseFeedSocialOptionsView {
        return SubstanceFeedSocialOptionsView(context)
    }
}

/*
 * Gives the news feed its violet look: fragments for the feed, new and edited posts and comments,
 * one view per feed item kind, the social options strip, the attachment row layout and the video
 * player style. Every item view is built from parent's context and gets the shared id
 * R.id.feed_view, so one lookup by that id works for any kind. Posting and editing share one
 * fragment type, told apart by whether a FeedModel is passed.
 */
package com.ralvevex.app12931.model.template.violet

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.base.BaseContract
import com.ralvevex.app12931.fragment.comments.VioletCommentsFragment
import com.ralvevex.app12931.fragment.feed.newpost.VioletNewPostFragment
import com.ralvevex.app12931.fragment.feed.newsfeed.VioletNewsFeedFragment
import com.ralvevex.app12931.model.feed.FeedModel
import com.ralvevex.app12931.model.template.abstracttemplate.AbstractFeedTemplate
import com.ralvevex.app12931.view.feed.BaseFeedSocialOptionsView
import com.ralvevex.app12931.view.feed.violet.VioletFeedBookingView
import com.ralvevex.app12931.view.feed.violet.VioletFeedCouponView
import com.ralvevex.app12931.view.feed.violet.VioletFeedEventView
import com.ralvevex.app12931.view.feed.violet.VioletFeedImageView
import com.ralvevex.app12931.view.feed.violet.VioletFeedMultipleView
import com.ralvevex.app12931.view.feed.violet.VioletFeedProductView
import com.ralvevex.app12931.view.feed.violet.VioletFeedSocialOptionsView
import com.ralvevex.app12931.view.feed.violet.VioletFeedTextOnlyView
import com.ralvevex.app12931.view.feed.violet.VioletFeedUnavailableView
import com.ralvevex.app12931.view.feed.violet.VioletFeedVideoHostingView
import com.ralvevex.app12931.view.feed.violet.VioletFeedVideoView
import com.ralvevex.app12931.view.videoplayer.PlayerViewStyle

class VioletFeedTemplate : AbstractFeedTemplate() {

    /**
     * The annotation lets lint check that the result is used as a layout resource id.
     */
    @LayoutRes
    override fun getNewPostAttachmentLayoutRes(): Int = R.layout.item_post_attachment_violet

    /**
     * The brand color fills both color slots, and the !! throws NullPointerException if
     * getDrawable returns null for the scrubber drawable.
     */
    override fun getVideoViewStyle(baseContract: BaseContract, context: Context): PlayerViewStyle =
        PlayerViewStyle(baseContract.brandColor, baseContract.brandColor,
            ContextCompat.getDrawable(context, R.drawable.outline_time_bar_scrubber)!!)

    override fun createFeedFragment(): VioletNewsFeedFragment = VioletNewsFeedFragment.newInstance()

    /**
     * Passes null where createEditPostFragment passes the post to edit.
     */
    override fun createNewPostFragment(): VioletNewPostFragment = VioletNewPostFragment.newInstance(null)

    /**
     * The model goes as-is to the same fragment type that the new post path uses.
     */
    override fun createEditPostFragment(model: FeedModel): VioletNewPostFragment = VioletNewPostFragment.newInstance(model)

    override fun createCommentsFragment(model: FeedModel): VioletCommentsFragment = VioletCommentsFragment.newInstance(model)

    /**
     * parent only lends its context and the view is not added to it, so attaching is left to the
     * caller.
     */
    override fun createFeedTextOnlyView(parent: ViewGroup): VioletFeedTextOnlyView =
            VioletFeedTextOnlyView(parent.context).apply { id = R.id.feed_view }

    override fun createFeedImageView(parent: ViewGroup): VioletFeedImageView =
            VioletFeedImageView(parent.context).apply { id = R.id.feed_view }

    override fun createFeedVideoView(parent: ViewGroup): VioletFeedVideoView =
            VioletFeedVideoView(parent.context).apply { id = R.id.feed_view }

    override fun createFeedMultipleView(parent: ViewGroup): VioletFeedMultipleView =
            VioletFeedMultipleView(parent.context).apply { id = R.id.feed_view }

    override fun createFeedProductView(parent: ViewGroup): VioletFeedProductView =
            VioletFeedProductView(parent.context).apply { id = R.id.feed_view }

    override fun createFeedUnavailableView(parent: ViewGroup): VioletFeedUnavailableView =
            VioletFeedUnavailableView(parent.context).apply { id = R.id.feed_view }

    /**
     * The YouTube slot is filled by the generic video hosting view.
     */
    override fun createFeedYoutubeView(parent: ViewGroup): VioletFeedVideoHostingView =
            VioletFeedVideoHostingView(parent.context).apply { id = R.id.feed_view }

    override fun createFeedBookingView(parent: ViewGroup): VioletFeedBookingView =
            VioletFeedBookingView(parent.context).apply { id = R.id.feed_view }

    override fun createFeedEventView(parent: ViewGroup): VioletFeedEventView =
            VioletFeedEventView(parent.context).apply { id = R.id.feed_view }

    override fun createFeedCouponView(parent: ViewGroup): VioletFeedCouponView =
            VioletFeedCouponView(parent.context).apply { id = R.id.feed_view }

    /**
     * Unlike the item views, this takes a Context directly and sets no id.
     */
    override fun createFeedSocialOptions(context: Context): BaseFeedSocialOptionsView = VioletFeedSocialOptionsView(context)

    // This template leaves the remove button as it is
    override fun initRemoveAttachmentButton(removeBtn: FrameLayout, removeIcon: ImageView)  = Unit

}

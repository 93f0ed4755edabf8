/*
 * Lists the views, fragments and setup hooks that a feed screen set must supply, all as abstract
 * members. Ten builders each take a parent ViewGroup and return a plain View, so callers cannot
 * tell post kinds apart by return type. The remaining members build the social options view, the
 * video style and four fragments, give an attachment layout id and set up the remove-attachment
 * controls.
 */
package com.ralvevex.app12931.model.template.abstracttemplate

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.ralvevex.app12931.activity.base.BaseContract
import com.ralvevex.app12931.fragment.comments.BaseCommentsFragment
import com.ralvevex.app12931.fragment.feed.newpost.BaseNewPostFragment
import com.ralvevex.app12931.fragment.feed.newsfeed.BaseNewsFeedFragment
import com.ralvevex.app12931.model.feed.FeedModel
import com.ralvevex.app12931.view.feed.BaseFeedSocialOptionsView
import com.ralvevex.app12931.view.videoplayer.PlayerViewStyle

abstract class AbstractFeedTemplate {

    abstract fun createFeedTextOnlyView(parent: ViewGroup): View

    abstract fun createFeedImageView(parent: ViewGroup): View

    abstract fun createFeedVideoView(parent: ViewGroup): View

    abstract fun createFeedYoutubeView(parent: ViewGroup): View

    abstract fun createFeedMultipleView(parent: ViewGroup): View

    abstract fun createFeedEventView(parent: ViewGroup): View

    abstract fun createFeedProductView(parent: ViewGroup): View

    abstract fun createFeedCouponView(parent: ViewGroup): View

    abstract fun createFeedBookingView(parent: ViewGroup): View

    abstract fun createFeedUnavailableView(parent: ViewGroup): View

    abstract fun createFeedSocialOptions(context: Context): BaseFeedSocialOptionsView

    /**
     * This needs both a BaseContract and a Context, the same parameters as the gallery template's
     * createVideoViewStyle.
     */
    abstract fun getVideoViewStyle(baseContract: BaseContract, context: Context): PlayerViewStyle

    abstract fun createNewPostFragment(): BaseNewPostFragment

    /**
     * New and edit both return BaseNewPostFragment; only the edit builder receives a FeedModel.
     */
    abstract fun createEditPostFragment(model: FeedModel): BaseNewPostFragment

    abstract fun createFeedFragment(): BaseNewsFeedFragment

    abstract fun createCommentsFragment(model: FeedModel): BaseCommentsFragment

    abstract fun getNewPostAttachmentLayoutRes(): Int

    /**
     * This returns Unit, so an implementation must act on the passed FrameLayout and ImageView in
     * place rather than return a new view.
     */
    abstract fun initRemoveAttachmentButton(removeBtn: FrameLayout, removeIcon: ImageView)
}

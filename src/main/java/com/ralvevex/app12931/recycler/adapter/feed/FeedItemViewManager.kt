/*
 * Turns each feed item into a RecyclerView view type, then builds the matching view and holder.
 * The item's type depends on whether an account exists. getItemViewType maps that type to one of
 * the private view-type constants. onCreateViewHolder later asks the template for the view and
 * picks the holder class. isPlayableVideo tells BaseFeedAdapter which positions may receive the
 * shared player.
 */
package com.ralvevex.app12931.recycler.adapter.feed

import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.feed.FeedModel
import com.ralvevex.app12931.model.template.abstracttemplate.AbstractFeedTemplate
import com.ralvevex.app12931.recycler.holder.feed.FeedVideoViewHolder
import com.ralvevex.app12931.recycler.holder.feed.FeedViewHolder
import com.ralvevex.app12931.recycler.holder.feed.LikeAnimationFeedViewHolder
import com.ralvevex.app12931.util.extension.model.feed.type

/**
 * feedItems is the adapter's own list seen read-only, so positions here always match the
 * adapter's. One likeAnimation instance is shared by every holder that gets one.
 */
class FeedItemViewManager internal constructor(private val feedItems: List<FeedModel>,
                                               private val menuController: MenuController,
                                               private val template: AbstractFeedTemplate,
                                               private val likeAnimation: Animation) {

    companion object {
        private const val VIEW_TYPE_TEXT_ONLY = 1
        private const val VIEW_TYPE_IMAGE = 2
        private const val VIEW_TYPE_VIDEO = 3
        private const val VIEW_TYPE_MULTIPLE = 4
        private const val VIEW_TYPE_PRODUCT_IMAGE = 5
        private const val VIEW_TYPE_PRODUCT_VIDEO = 6
        private const val VIEW_TYPE_UNAVAILABLE = 7
        private const val VIEW_TYPE_EVENT = 8
        private const val VIEW_TYPE_YOUTUBE = 9
        private const val VIEW_TYPE_BOOKING = 10
        private const val VIEW_TYPE_COUPON = 11
        private const val VIEW_TYPE_YOUKU = 12
    }

    /**
     * Only model type 2 counts as playable, which is the only type that gets a
     * FeedVideoViewHolder. Product video (type 5) does not count.
     */
    fun isPlayableVideo(position: Int): Boolean {
        val isAccountExist = menuController.accountManager.isAccountExist
        val itemType = feedItems[position].type(isAccountExist)
        // Feed model type 2 is a video feed
        return itemType == 2
    }

    fun getItemViewType(position: Int): Int {
        val isAccountExist = menuController.accountManager.isAccountExist
        val feedModel = feedItems[position]
        // Maps the feed model type to the adapter view type
        return when (feedModel.type(isAccountExist)) {
            0 -> VIEW_TYPE_TEXT_ONLY
            1 -> VIEW_TYPE_IMAGE
            2 -> VIEW_TYPE_VIDEO
            3 -> VIEW_TYPE_MULTIPLE
            4 -> VIEW_TYPE_PRODUCT_IMAGE
            5 -> VIEW_TYPE_PRODUCT_VIDEO
            6 -> VIEW_TYPE_UNAVAILABLE
            7 -> VIEW_TYPE_YOUTUBE
            8 -> VIEW_TYPE_BOOKING
            9 -> VIEW_TYPE_EVENT
            10 -> VIEW_TYPE_COUPON
            11 -> VIEW_TYPE_YOUKU
            else -> throw IllegalArgumentException("Unknown item type for $feedModel")
        }
    }

    fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeedViewHolder {
        val view = createView(viewType, parent)
        return createViewHolder(viewType, view)
    }

    /**
     * viewType must be one returned by getItemViewType. Product image and product video share one
     * view, and so do YouTube and Youku.
     */
    private fun createView(viewType: Int, parent: ViewGroup) = when (viewType) {
        VIEW_TYPE_TEXT_ONLY -> template.createFeedTextOnlyView(parent)
        VIEW_TYPE_IMAGE -> template.createFeedImageView(parent)
        VIEW_TYPE_VIDEO -> template.createFeedVideoView(parent)
        VIEW_TYPE_MULTIPLE -> template.createFeedMultipleView(parent)
        VIEW_TYPE_PRODUCT_IMAGE,
        VIEW_TYPE_PRODUCT_VIDEO -> template.createFeedProductView(parent)
        VIEW_TYPE_UNAVAILABLE -> template.createFeedUnavailableView(parent)
        VIEW_TYPE_EVENT -> template.createFeedEventView(parent)
        VIEW_TYPE_YOUTUBE,
        VIEW_TYPE_YOUKU -> template.createFeedYoutubeView(parent)
        VIEW_TYPE_BOOKING -> template.createFeedBookingView(parent)
        VIEW_TYPE_COUPON -> template.createFeedCouponView(parent)
        else -> throw IllegalStateException("There's no type that matches $viewType")
    }

    /**
     * Image items get the like-animation holder, and video items get the holder that can take the
     * player. Unavailable items pass false as a third argument, and every other type gets a plain
     * FeedViewHolder.
     */
    private fun createViewHolder(viewType: Int, view: View): FeedViewHolder = when (viewType) {
        VIEW_TYPE_IMAGE -> LikeAnimationFeedViewHolder(view, likeAnimation, menuController)
        VIEW_TYPE_VIDEO -> FeedVideoViewHolder(view, likeAnimation, menuController)
        VIEW_TYPE_UNAVAILABLE -> FeedViewHolder(view, menuController, false)
        else -> FeedViewHolder(view, menuController)
    }
}

/*
 * Blueberry theme for the news feed: creates the feed, new-post, edit-post and comments fragments,
 * inflates one Blueberry layout per kind of feed item, and styles the video player and the
 * attachment remove button. New and edited posts share BlueberryNewPostFragment, told apart by a
 * null or a FeedModel argument. The feed view creators only inflate into the given parent and bind
 * no data. No state is held, so every call builds fresh objects.
 */
package com.ralvevex.app12931.model.template.blueberry

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.base.BaseContract
import com.ralvevex.app12931.fragment.comments.BlueberryCommentsFragment
import com.ralvevex.app12931.fragment.feed.newpost.BlueberryNewPostFragment
import com.ralvevex.app12931.fragment.feed.newsfeed.BlueberryNewsFeedFragment
import com.ralvevex.app12931.model.feed.FeedModel
import com.ralvevex.app12931.model.template.abstracttemplate.AbstractFeedTemplate
import com.ralvevex.app12931.util.extension.android.colorizeDrawable
import com.ralvevex.app12931.util.extension.android.inflate
import com.ralvevex.app12931.view.feed.BaseFeedSocialOptionsView
import com.ralvevex.app12931.view.feed.blueberry.BlueberryFeedSocialOptionsView
import com.ralvevex.app12931.view.videoplayer.PlayerViewStyle

class BlueberryFeedTemplate : AbstractFeedTemplate() {

    /**
     * Returned as an id for the caller to inflate, not as a view.
     */
    @LayoutRes
    override fun getNewPostAttachmentLayoutRes(): Int {
        return R.layout.item_post_attachment
    }

    /**
     * Combines three inputs: the brand colour read from the BaseContract, a fixed grey divider
     * colour and the scrubber drawable. The !! throws a NullPointerException if getDrawable
     * returns null for that resource, so the drawable must be present in the app.
     */
    override fun getVideoViewStyle(baseContract: BaseContract, context: Context): PlayerViewStyle {
        val brandColor = baseContract.brandColor
        val dividerColor = ContextCompat.getColor(context, R.color.text_grey_500)
        val scrubberDrawable = ContextCompat.getDrawable(context, R.drawable.semi_transparent_time_bar_scrubber)!!
        return PlayerViewStyle(brandColor, dividerColor, scrubberDrawable)
    }

    override fun createFeedFragment(): BlueberryNewsFeedFragment {
        return BlueberryNewsFeedFragment.newInstance()
    }

    /**
     * Passing null instead of a FeedModel is what separates a new post from the edit case below,
     * which passes the model to edit.
     */
    override fun createNewPostFragment(): BlueberryNewPostFragment {
        return BlueberryNewPostFragment.newInstance(null)
    }

    override fun createEditPostFragment(model: FeedModel): BlueberryNewPostFragment {
        return BlueberryNewPostFragment.newInstance(model)
    }

    override fun createCommentsFragment(model: FeedModel): BlueberryCommentsFragment {
        return BlueberryCommentsFragment.newInstance(model)
    }

    /**
     * Each create*View method inflates one layout into parent and returns its root; nothing is
     * bound here, so an adapter must fill the returned view with the item's data.
     */
    override fun createFeedTextOnlyView(parent: ViewGroup): View {
        return parent.inflate(R.layout.item_feed_text_only_blueberry)
    }

    override fun createFeedImageView(parent: ViewGroup): View {
        return parent.inflate(R.layout.item_feed_image_blueberry)
    }

    override fun createFeedVideoView(parent: ViewGroup): View {
        return parent.inflate(R.layout.item_feed_video_blueberry)
    }

    override fun createFeedMultipleView(parent: ViewGroup): View {
        return parent.inflate(R.layout.item_feed_multiple_blueberry)
    }

    override fun createFeedProductView(parent: ViewGroup): View {
        return parent.inflate(R.layout.item_feed_product_blueberry)
    }

    override fun createFeedUnavailableView(parent: ViewGroup): View {
        return parent.inflate(R.layout.item_feed_unavailable_blueberry)
    }

    /**
     * The YouTube view uses the video-hosting layout, separate from the plain video layout above.
     */
    override fun createFeedYoutubeView(parent: ViewGroup): View {
        return parent.inflate(R.layout.item_feed_video_hosting_blueberry)
    }

    override fun createFeedBookingView(parent: ViewGroup): View {
        return parent.inflate(R.layout.item_feed_booking_blueberry)
    }

    override fun createFeedEventView(parent: ViewGroup): View {
        return parent.inflate(R.layout.item_feed_event_blueberry)
    }

    /**
     * Sets the themed background on the container and tints whatever drawable the icon holds at
     * this moment, so a drawable set on the icon afterwards is not tinted white.
     */
    override fun initRemoveAttachmentButton(removeBtn: FrameLayout, removeIcon: ImageView) {
        removeBtn.setBackgroundResource(R.drawable.background_remove_attachment_blueberry)
        removeIcon.drawable.colorizeDrawable(Color.WHITE)
    }

    override fun createFeedCouponView(parent: ViewGroup): View {
        return parent.inflate(R.layout.item_feed_coupon_blueberry)
    }

    /**
     * Built directly from a Context rather than inflated into a parent, unlike the feed item
     * views.
     */
    override fun createFeedSocialOptions(context: Context): BaseFeedSocialOptionsView {
        return BlueberryFeedSocialOptionsView(context)
    }
}

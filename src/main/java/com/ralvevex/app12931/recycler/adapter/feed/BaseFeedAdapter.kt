/*
 * Holds the feed list and drives a RecyclerView, handing view-type choice and holder creation to
 * FeedItemViewManager, which reads the same list. One shared ExoPlayer is lent only to the video
 * holder at currentlyPlayingVideoItem, and every other video holder is bound with null. The owner
 * reports the visible window through notifyItemWindowChanged to move playback, and calls
 * releaseVideo when finished. The update methods change the list or its items in place and send
 * the matching notify call.
 */
package com.ralvevex.app12931.recycler.adapter.feed

import android.content.Context
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.db.model.feed.RCommentCounterModel
import com.ralvevex.app12931.db.model.feed.REditOwnerModel
import com.ralvevex.app12931.model.feed.EditFeedModel
import com.ralvevex.app12931.model.feed.FeedModel
import com.ralvevex.app12931.model.feed.FeedModelMock
import com.ralvevex.app12931.model.template.abstracttemplate.AbstractFeedTemplate
import com.ralvevex.app12931.recycler.holder.feed.FeedVideoViewHolder
import com.ralvevex.app12931.recycler.holder.feed.FeedViewHolder
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util

abstract class BaseFeedAdapter constructor(context: Context,
                                           protected val menuController: MenuController)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val feedItems = mutableListOf<FeedModel>()

    /**
     * getFeedTemplate is called here while the base class is still being built, so an override may
     * only use state already set, such as the constructor's menuController. The manager gets the
     * same list object, so it sees every later change.
     */
    private val itemViewManager = run {
        val animation = AnimationUtils.loadAnimation(context, R.anim.like_appear)
        FeedItemViewManager(feedItems, menuController, getFeedTemplate(), animation)
    }

    /**
     * A single player serves the whole feed and starts as soon as media is ready.
     */
    private val exoPlayer: SimpleExoPlayer = ExoPlayerFactory.newSimpleInstance(context, DefaultTrackSelector()).apply { playWhenReady = true }
    private val dataSourceFactory = DefaultDataSourceFactory(context, Util.getUserAgent(context, context.applicationInfo.name))
    /**
     * Adapter position of the only holder given the player, or -1 when none is.
     */
    private var currentlyPlayingVideoItem = -1

    abstract fun getFeedTemplate(): AbstractFeedTemplate

    fun isFeedListEmpty() = feedItems.isEmpty()

    fun lastFeedId() = feedItems.lastOrNull()?.id

    fun notifyItemWindowChanged(selectedPositions: Pair<Int, Int>) {
        val firstVisibleItemPosition = selectedPositions.first
        val lastVisibleItemPosition = selectedPositions.second
        // Nothing changes while the playing item is still inside the window. For example, window
        // (3,7) with item 1 playing rescans; window (0,4) with item 2 playing does not.
        if (firstVisibleItemPosition > currentlyPlayingVideoItem || lastVisibleItemPosition < currentlyPlayingVideoItem) {
            val oldVideoItem = currentlyPlayingVideoItem
            // Play the first playable video inside the visible window
            for (currentPosition in selectedPositions.first..selectedPositions.second) {
                // RecyclerView can report -1 when no item is visible, so that position is skipped.
                // If no playable video is found, the current item stays -1.
                if (currentPosition != -1 && itemViewManager.isPlayableVideo(currentPosition)) {
                    currentlyPlayingVideoItem = currentPosition
                    notifyItemChanged(currentlyPlayingVideoItem)
                    break
                } else {
                    currentlyPlayingVideoItem = -1
                }
            }
            // Rebinding the old item takes the player away from it. For example, if 1 was playing
            // and 5 is found, 5 and then 1 are notified.
            if (oldVideoItem != -1) {
                notifyItemChanged(oldVideoItem)
            }
        }
    }

    fun pauseVideo() {
        exoPlayer.playWhenReady = false
    }

    /** For the owner to call when the adapter is done with; the player is not used after it. */
    fun releaseVideo() {
        exoPlayer.release()
    }

    override fun getItemCount() = feedItems.size

    override fun getItemViewType(position: Int) = itemViewManager.getItemViewType(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = itemViewManager.onCreateViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as FeedViewHolder).bind(feedItems[position])
        if (holder is FeedVideoViewHolder) {
            // The holder gets the player only at the current position, so one view at a time shows
            // video.
            val player = if (position == currentlyPlayingVideoItem) exoPlayer else null
            // The callback moves playback to the position captured at bind time and rebinds both
            // the new holder and the old one.
            holder.bindExoPlayer(player, dataSourceFactory) {
                val oldVideoItems = currentlyPlayingVideoItem
                currentlyPlayingVideoItem = position
                notifyItemChanged(currentlyPlayingVideoItem)
                if (oldVideoItems != -1) {
                    notifyItemChanged(oldVideoItems)
                }
            }
        }
    }

    fun deleteFeed(feed: FeedModel) {
        // indexOf matches by equals, and nothing happens when the feed is absent.
        feedItems.indexOf(feed).apply {
            if (this != -1) {
                feedItems.removeAt(this)
                notifyItemRemoved(this)
            }
        }
    }

    fun updateFeeds(modelList: List<FeedModel>, isPagination: Boolean) {
        if (!isPagination) {
            feedItems.clear()
            feedItems.addAll(modelList)
            notifyDataSetChanged()
        } else {
            feedItems.addAll(modelList)
            // The new range starts at the old size. For example, 10 items plus 5 new ones gives
            // start 10 and count 5.
            notifyItemRangeInserted(feedItems.size - modelList.size, modelList.size)
        }
    }

    fun updateItemOwner(rEditOwnerModel: REditOwnerModel?) {
        rEditOwnerModel?.apply {
            // Renames and re-images every item whose owner id matches. A null name or photo keeps
            // the old value, and no notify call is sent.
            feedItems.filter { it.feedOwner!!.id == id }.forEach {
                it.feedOwner?.apply {
                    rEditOwnerModel.name?.let { userName = it }
                    rEditOwnerModel.photo?.let { imageName = it }
                }
            }
        }
    }

    fun updateFeed(feed: FeedModel) {
        // Only the like-block flag is copied, and no rebind is requested.
        feedItems.firstOrNull { it.id == feed.id }.apply {
            this?.isLikeBlocked = feed.isLikeBlocked
        }
    }

    fun updateLikeCounter(feed: FeedModelMock) {
        feedItems.firstOrNull { it.id == feed.id }.apply {
            this?.likesCount = feed.likesCount
        }
    }

    fun addNewFeed(newFeed: FeedModel) {
        // The new feed goes before the first non-fixed item, so fixed items stay on top. For
        // example, [fixed, fixed, a] puts it at 2. If the list is empty or every item is fixed,
        // the feed is not added.
        feedItems.indexOfFirst { return@indexOfFirst !it.isFixed }.apply {
            if (this != -1) {
                feedItems.add(this, newFeed)
                notifyItemInserted(this)
            }
        }
    }

    fun editFeed(editFeedModel: EditFeedModel) {
        feedItems.firstOrNull { it.id == editFeedModel.id }?.apply {
            description = editFeedModel.text
            setAttachments(editFeedModel.attachments)
            notifyItemChanged(feedItems.indexOf(this))
        }
    }

    fun onFeedDeleted(feed: FeedModel) {
        // Same removal as deleteFeed, but it redraws the whole list instead of animating one
        // removal.
        feedItems.indexOf(feed).apply {
            if (this != -1) {
                feedItems.removeAt(this)
                notifyDataSetChanged()
            }
        }
    }

    fun updateCommentCounter(rCommentCounterModel: RCommentCounterModel?) {
        // A null model does nothing. Otherwise every matching item gets the new count, and the
        // whole list is redrawn even if nothing matched.
        rCommentCounterModel?.let {
            feedItems.filter { item ->
                item.id == it.feedId
            }.forEach { feed ->
                feed.commentsCount = it.commentCount
            }
            notifyDataSetChanged()
        }
    }
}

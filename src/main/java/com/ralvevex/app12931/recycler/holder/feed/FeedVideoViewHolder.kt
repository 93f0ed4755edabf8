/*
 * Feed row that plays video, built on the like-animation feed holder. The constructor builds a
 * VideoViewController around the row's video view. When the feed view has social options, the
 * constructor also gives them the animated like image. bind refreshes the base binding, the
 * controller's model and the expandable description. bindExoPlayer is a separate call through
 * which the caller hands the controller a player, which may be null, plus a data source factory
 * and a play-request callback.
 */
package com.ralvevex.app12931.recycler.holder.feed

import android.view.View
import android.view.animation.Animation
import android.widget.ImageView

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.feed.FeedModel
import com.ralvevex.app12931.view.ExpandableTextView
import com.ralvevex.app12931.view.feed.BaseFeedVideoView
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.upstream.DataSource

class FeedVideoViewHolder(root: View, likeAnimation: Animation, menuController: MenuController)
    : LikeAnimationFeedViewHolder(root, likeAnimation, menuController) {

    private val commentTv = feedView.findViewById<ExpandableTextView>(R.id.comment)
    private val videoController: VideoViewController

    init {
        val videoView: BaseFeedVideoView = root.findViewById(R.id.feed_view)
        videoController = VideoViewController(menuController, videoView)

        // socialOptionsView is set only when the parent attached social options, so otherwise no
        // animated like view is wired.
        feedView.socialOptionsView?.let { options ->
            val animatedLikeView: ImageView = root.findViewById(R.id.animated_like)
            options.setAnimatedLikeView(animatedLikeView)
        }
    }

    override fun bind(model: FeedModel) {
        super.bind(model)
        videoController.setModel(model)
        commentTv.text = model.description
        // restoreExpand is called after the new description is set on the recycled text view.
        commentTv.restoreExpand()
    }

    /**
     * Player setup is kept apart from bind, so the player can be attached or cleared independently
     * of model binding.
     */
    fun bindExoPlayer(exoPlayer: SimpleExoPlayer?,
                      dataSourceFactory: DataSource.Factory,
                      playRequestListener: (Unit) -> Unit) {
        videoController.setExoPlayer(exoPlayer, dataSourceFactory, playRequestListener)
    }
}

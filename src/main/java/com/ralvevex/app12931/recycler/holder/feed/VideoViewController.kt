/*
 * Drives the inline video area of a feed item. setModel sizes the media container, styles the
 * player, loads the first attachment's thumbnail and builds the stream URI from its file name.
 * setExoPlayer then attaches a player, or null, and prepares it with that URI. Both the fullscreen
 * button and the thumbnail play button open fullscreen playback.
 */
package com.ralvevex.app12931.recycler.holder.feed

import android.net.Uri
import android.view.View
import android.widget.ImageView

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.feed.FeedModel
import com.ralvevex.app12931.util.extension.android.setVisible
import com.ralvevex.app12931.util.extension.model.feed.firstFileName
import com.ralvevex.app12931.util.extension.model.feed.firstThumbnail
import com.ralvevex.app12931.util.extension.model.feed.getFirstAttachment
import com.ralvevex.app12931.util.videoUrl
import com.ralvevex.app12931.view.feed.BaseFeedVideoView
import com.ralvevex.app12931.view.feed.adjustMediaContainerHeight
import com.ralvevex.app12931.view.videoplayer.StyleablePlayerView
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.upstream.DataSource

class VideoViewController(private val menuController: MenuController, root: BaseFeedVideoView) {

    private val mediaContainer = root.findViewById<View>(R.id.media_container)
    private val videoSpv = root.findViewById<StyleablePlayerView>(R.id.video_player_view)
    private val thumbnailIv = root.findViewById<View>(R.id.thumbnailView) as ImageView
    private val thumbnailPlayBtn = root.findViewById<View>(R.id.thumbnailPlayButton)
    private val openFullscreenBtn = root.findViewById<View>(R.id.openFullscreenButton)

    private lateinit var model: FeedModel
    /**
     * Only setModel sets this, so calling setExoPlayer before setModel throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var source: Uri

    fun setModel(model: FeedModel) {
        adjustMediaContainerHeight(mediaContainer, model)

        this.model = model
        videoSpv.setStyle(menuController.feedTemplate.getVideoViewStyle(menuController, videoSpv.context))
        val uri = model.firstThumbnail()
        menuController.imageDownloader.downloadArtyGeekImage(thumbnailIv, uri)
        openFullscreenBtn.setOnClickListener {
            openFullScreen(model)
        }

        source = Uri.parse(videoUrl(model.firstFileName()))
    }

    fun setExoPlayer(exoPlayer: SimpleExoPlayer?, dataSourceFactory: DataSource.Factory, playReqeustListener: (Unit) -> Unit) {
        videoSpv.player = exoPlayer

        val mediaSource = ExtractorMediaSource.Factory(dataSourceFactory)
                .createMediaSource(source)
        // The media source is built even when no player is given, but only a non-null player is
        // prepared with it.
        exoPlayer?.prepare(mediaSource)

        // Both get true when exoPlayer is null, so the thumbnail stands in for a missing player.
        thumbnailIv.setVisible(exoPlayer == null)
        thumbnailPlayBtn.setVisible(exoPlayer == null)
        thumbnailPlayBtn.setOnClickListener {
            openFullScreen(model)
        }
    }

    /**
     * Throws NullPointerException when there is no first attachment or its file name is null. The
     * thumbnail passed along may be null.
     */
    fun openFullScreen(model: FeedModel) {
        menuController.navigationController.goVideoFullScreen(thumbnailIv,
                model.getFirstAttachment()?.thumbnail, model.getFirstAttachment()?.fileName
                ?: throw NullPointerException())
    }
}

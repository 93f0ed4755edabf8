/*
 * Plays video full screen with a player that exists only while the activity is visible. onCreate
 * loads the thumbnail named by the image extra into the shared-element image. onStart builds a
 * fresh SimpleExoPlayer for the video extra, attaches it to the PlayerView and hides the
 * thumbnail. onStop detaches and releases it. Returning from the background therefore builds a new
 * player, and the video starts over with no saved position.
 */
package com.ralvevex.app12931.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.base.BaseActivity
import com.ralvevex.app12931.activity.fullscreenimagegallery.BaseFullscreenImageGalleryActivity
import com.ralvevex.app12931.util.extension.android.setVisible
import com.ralvevex.app12931.util.extension.android.view
import com.ralvevex.app12931.util.videoUrl
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util

/**
 * Plays a server video over the whole screen. The thumbnail takes part in the shared-element
 * transition and stays until the player is set up.
 */
class FullscreenExoVideoPlayerActivity : BaseActivity() {

    companion object {
        private const val IMAGE_NAME_EXTRA = "IMAGE_NAME_EXTRA"
        private const val VIDEO_NAME_EXTRA = "VIDEO_NAME_EXTRA"

        /**
         * The tapped ImageView becomes the shared element of the transition; imageName may be
         * null, and both names travel as intent extras under the keys above.
         */
        fun start(activity: Activity, sharedImage: ImageView, imageName: String?, videoName: String) {
            val intent = Intent(activity, FullscreenExoVideoPlayerActivity::class.java)
            intent.putExtra(IMAGE_NAME_EXTRA, imageName)
            intent.putExtra(VIDEO_NAME_EXTRA, videoName)
            activity.startActivity(intent, BaseFullscreenImageGalleryActivity.createActivityOptions(sharedImage))
        }
    }

    private val photoContainerIv: ImageView by view(R.id.photoContainer)
    private val playerView: PlayerView by view(R.id.playerView)
    private val backBtn: View by view(R.id.backBtn)
    private var exoPlayer: SimpleExoPlayer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fullscreen_exo_video_player)
        imageDownloader.downloadArtyGeekImage(photoContainerIv, intent.getStringExtra(IMAGE_NAME_EXTRA),
                R.drawable.image_placeholder_black)
        backBtn.setOnClickListener { onBackPressed() }
    }

    override fun onStart() {
        super.onStart()
        val dataSourceFactory = DefaultDataSourceFactory(this, Util.getUserAgent(this, applicationInfo.name))
        // ExtractorMediaSource reads a plain media file over the data source; videoUrl turns the
        // video name from the extra into the full address.
        val mediaSource = ExtractorMediaSource.Factory(dataSourceFactory)
                .createMediaSource(Uri.parse(videoUrl(intent.getStringExtra(VIDEO_NAME_EXTRA))))
        exoPlayer = ExoPlayerFactory.newSimpleInstance(this, DefaultTrackSelector()).apply {
            // playWhenReady is set before prepare, so playback begins on its own once enough is
            // buffered.
            playWhenReady = true
            prepare(mediaSource)
        }
        playerView.player = exoPlayer
        // The thumbnail is hidden only after the player is attached, so the transition image stays
        // until the PlayerView can take over.
        photoContainerIv.setVisible(false)
    }

    override fun onStop() {
        super.onStop()
        // The view is detached before release so it never holds a released player, and the field
        // is cleared so the next onStart builds a new one.
        playerView.player = null
        exoPlayer?.release()
        exoPlayer = null
    }
}

package com.ralvevex.app12931.view.videoplayer

import android.content.Context
import android.net.Uri
import android.util.AttributeSet

import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util

import com.ralvevex.app12931.util.videoUrl

/**
 * A player view with a player of its own: play(name) streams that video of the server; the
 * player is released when the view leaves the window and made anew when it is needed again.
 */
class PlayerOwnerPlayerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
        StyleablePlayerView(context, attrs) {

    private var ownPlayer: SimpleExoPlayer = ExoPlayerFactory.newSimpleInstance(context, DefaultTrackSelector())
    private var released = false

    init {
        player = ownPlayer
    }

    /** A null name plays nothing. */
    fun play(videoName: String?) {
        if (videoName == null) return
        ensurePlayer()
        val userAgent = Util.getUserAgent(context, context.applicationInfo.name ?: context.packageName)
        val mediaSource = ExtractorMediaSource.Factory(DefaultDataSourceFactory(context, userAgent))
                .createMediaSource(Uri.parse(videoUrl(videoName)))
        ownPlayer.prepare(mediaSource)
        ownPlayer.playWhenReady = true
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        ensurePlayer()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        ownPlayer.stop()
        ownPlayer.release()
        released = true
    }

    private fun ensurePlayer() {
        if (!released) return
        ownPlayer = ExoPlayerFactory.newSimpleInstance(context, DefaultTrackSelector())
        player = ownPlayer
        released = false
    }
}

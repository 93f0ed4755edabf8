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
 * player stops when the view leaves the window.
 */
class PlayerOwnerPlayerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
        StyleablePlayerView(context, attrs) {

    private val ownPlayer: SimpleExoPlayer = ExoPlayerFactory.newSimpleInstance(context, DefaultTrackSelector())

    init {
        player = ownPlayer
    }

    /** A null name plays nothing. */
    fun play(videoName: String?) {
        if (videoName == null) return
        val userAgent = Util.getUserAgent(context, context.applicationInfo.name ?: context.packageName)
        val mediaSource = ExtractorMediaSource.Factory(DefaultDataSourceFactory(context, userAgent))
                .createMediaSource(Uri.parse(videoUrl(videoName)))
        ownPlayer.prepare(mediaSource)
        ownPlayer.playWhenReady = true
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        ownPlayer.stop()
    }
}

package com.ralvevex.app12931.view.audioplayer

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.RawRes

import com.airbnb.lottie.LottieAnimationView
import com.geekapps.geekmedia.audio.ExoAudioPlayer

import com.ralvevex.app12931.R

import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * A voice message: play / pause button, a wave animation while it plays and the time played.
 * All audio views of a screen share one player; a view shows playing only while the player plays
 * its own source.
 */
class AudioView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), ExoAudioPlayer.Listener {

    interface OnPlayPauseClickListener {
        fun onPlayPauseClicked(audioView: AudioView)
    }

    private val playButton: ImageView
    private val waveView: LottieAnimationView
    private val durationView: TextView

    private var player: ExoAudioPlayer? = null
    private var source: String? = null
    private var onPlayPauseClickListener: OnPlayPauseClickListener? = null

    private val ticker = object : Runnable {
        override fun run() {
            showPosition()
            if (isOwnSourcePlaying()) postDelayed(this, TICK_MS)
        }
    }

    init {
        orientation = HORIZONTAL
        View.inflate(context, R.layout.view_audio, this)
        playButton = findViewById(R.id.audio_play_button)
        waveView = findViewById(R.id.audio_wave)
        durationView = findViewById(R.id.audio_duration)
        playButton.setOnClickListener { onPlayPauseClicked() }
        showState()
    }

    fun setPlayer(player: ExoAudioPlayer) {
        if (this.player === player) return
        this.player?.removeListener(this)
        this.player = player
        player.addListener(this)
        showState()
    }

    fun setPlayingFileSource(source: String) {
        this.source = source
        showState()
    }

    fun setOnPlayPauseClickListener(listener: OnPlayPauseClickListener) {
        onPlayPauseClickListener = listener
    }

    fun setLottieAnimation(@RawRes animationRes: Int) {
        waveView.setAnimation(animationRes)
    }

    fun setDurationViewTextColor(color: Int) {
        durationView.setTextColor(color)
    }

    fun setPlayButtonColor(color: Int) {
        playButton.setColorFilter(color)
    }

    /** Stops the player if it plays this view's source. */
    fun stop() {
        val player = player ?: return
        if (player.source != null && player.source == source) player.stop()
        showState()
    }

    private fun onPlayPauseClicked() {
        val player = player ?: return
        val source = source ?: return
        when {
            isOwnSourcePlaying() -> player.pause()
            player.source == source -> player.resume()
            else -> player.play(source)
        }
        onPlayPauseClickListener?.onPlayPauseClicked(this)
    }

    override fun onStateChanged(player: ExoAudioPlayer) {
        showState()
    }

    private fun isOwnSourcePlaying(): Boolean {
        val player = player ?: return false
        return player.isPlaying && source != null && player.source == source
    }

    private fun showState() {
        val playing = isOwnSourcePlaying()
        playButton.setImageResource(if (playing) android.R.drawable.ic_media_pause else android.R.drawable.ic_media_play)
        if (playing) {
            waveView.playAnimation()
            removeCallbacks(ticker)
            post(ticker)
        } else {
            waveView.pauseAnimation()
            if (player?.source != source) waveView.progress = 0f
            removeCallbacks(ticker)
            showPosition()
        }
    }

    private fun showPosition() {
        val player = player
        val positionMs = if (player != null && source != null && player.source == source) player.position else 0L
        durationView.text = String.format(Locale.US, "%d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(positionMs), TimeUnit.MILLISECONDS.toSeconds(positionMs) % 60)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        player?.removeListener(this)
        player?.addListener(this)
        showState()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        player?.removeListener(this)
        removeCallbacks(ticker)
    }

    private companion object {
        const val TICK_MS = 500L
    }
}

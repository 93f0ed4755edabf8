/*
 * Requests and abandons media audio focus. Both use the AudioFocusRequest API on Android O and
 * above, and the stream-based calls below O. Each caller lambda is mapped to one
 * OnAudioFocusChangeListener in a shared map. This lets abandon hand the platform the same
 * listener object it was given at request time. Callers must pass the same lambda instance to both
 * functions for that lookup to succeed.
 */
package com.ralvevex.app12931.util

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build

fun requestAudioFocus(context: Context,
                      onAudioFocusChangeListener: (focusChange:Int) -> Unit) {
    val am = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    var result: Int
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val playbackAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build()
        val focusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                .setOnAudioFocusChangeListener(focusListenerFor(onAudioFocusChangeListener))
                .setAcceptsDelayedFocusGain(false)
                .setWillPauseWhenDucked(true)
                .setAudioAttributes(playbackAttributes)
                .build()
        result = am.requestAudioFocus(focusRequest)
    } else {
        result = am.requestAudioFocus(focusListenerFor(onAudioFocusChangeListener),
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
    }
    // The callback hears the outcome right away: GAIN if the request was granted, LOSS otherwise.
    // A denied request therefore looks like losing focus.
    if (result != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
        onAudioFocusChangeListener.invoke(AudioManager.AUDIOFOCUS_LOSS)
    } else {
        onAudioFocusChangeListener.invoke(AudioManager.AUDIOFOCUS_GAIN)
    }
}

/**
 * Holds one wrapper per callback until abandonAudioFocus removes it. Lambdas compare by identity,
 * so each distinct instance gets its own entry.
 */
private val focusListeners = HashMap<(Int) -> Unit, AudioManager.OnAudioFocusChangeListener>()

private fun focusListenerFor(callback: (Int) -> Unit): AudioManager.OnAudioFocusChangeListener =
        synchronized(focusListeners) {
            focusListeners.getOrPut(callback) { AudioManager.OnAudioFocusChangeListener { callback.invoke(it) } }
        }

fun abandonAudioFocus(context: Context, onAudioFocusChangeListener: (focusChange:Int) -> Unit) {
    val am = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    // Removing the entry ends the pairing. If no wrapper was stored, a fresh one is built so the
    // abandon call still has a listener.
    val listener = synchronized(focusListeners) { focusListeners.remove(onAudioFocusChangeListener) }
            ?: AudioManager.OnAudioFocusChangeListener { onAudioFocusChangeListener.invoke(it) }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val playbackAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build()
        // The request is rebuilt with the same attributes as when focus was requested, around the
        // stored listener.
        val focusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                .setOnAudioFocusChangeListener(listener)
                .setAcceptsDelayedFocusGain(false)
                .setWillPauseWhenDucked(true)
                .setAudioAttributes(playbackAttributes)
                .build()
        am.abandonAudioFocusRequest(focusRequest)
    } else {
        am.abandonAudioFocus(listener)
    }
}

// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which no registry here serves.
// It renders nothing: it keeps the player's state (media, play/pause, position) and tells its
// listeners of state changes on the thread that created it, as ExoPlayer does.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.source.MediaSource;

import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleExoPlayer implements Player {
    private final Handler handler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
    private final CopyOnWriteArrayList<EventListener> listeners = new CopyOnWriteArrayList<>();
    private MediaSource mediaSource;
    private int playbackState = STATE_IDLE;
    private boolean playWhenReady;
    private long basePositionMs;
    private long playingSinceMs = -1;

    SimpleExoPlayer() {
    }

    /**
     * Unlike ExoPlayer, nothing loads: the state goes from BUFFERING to READY at once, and
     * listeners get a callback for each step.
     */
    public void prepare(MediaSource mediaSource) {
        this.mediaSource = mediaSource;
        basePositionMs = 0;
        setState(STATE_BUFFERING);
        setState(STATE_READY);
    }

    public MediaSource getMediaSource() {
        return mediaSource;
    }

    @Override
    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    @Override
    public int getPlaybackState() {
        return playbackState;
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) return;
        basePositionMs = getCurrentPosition();
        this.playWhenReady = playWhenReady;
        updateClock();
        notifyListeners();
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public void seekTo(long positionMs) {
        basePositionMs = positionMs;
        updateClock();
    }

    @Override
    public long getCurrentPosition() {
        return playingSinceMs < 0 ? basePositionMs : basePositionMs + SystemClock.elapsedRealtime() - playingSinceMs;
    }

    /**
     * This always returns TIME_UNSET here, while ExoPlayer gives the media's length once it is
     * known.
     */
    @Override
    public long getDuration() {
        return C.TIME_UNSET;
    }

    @Override
    public void stop() {
        basePositionMs = getCurrentPosition();
        mediaSource = null;
        setState(STATE_IDLE);
    }

    @Override
    public void release() {
        stop();
        listeners.clear();
    }

    private void setState(int state) {
        playbackState = state;
        updateClock();
        notifyListeners();
    }

    private void updateClock() {
        playingSinceMs = playWhenReady && playbackState == STATE_READY ? SystemClock.elapsedRealtime() : -1;
    }

    private void notifyListeners() {
        final boolean ready = playWhenReady;
        final int state = playbackState;
        handler.post(() -> {
            for (EventListener listener : listeners) listener.onPlayerStateChanged(ready, state);
        });
    }
}

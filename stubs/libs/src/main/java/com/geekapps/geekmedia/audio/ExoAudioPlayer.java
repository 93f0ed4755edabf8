// Stand-in for the maker's audio player (com.geekapps.geekmedia), which no registry serves. It plays
// no sound: it keeps one player's state per context (the source, playing or paused, the position)
// and tells its listeners when that state changes.
package com.geekapps.geekmedia.audio;

import android.content.Context;
import android.os.SystemClock;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ExoAudioPlayer {
    private static final Map<Context, ExoAudioPlayer> PLAYERS = new WeakHashMap<>();

    public interface Listener {
        void onStateChanged(ExoAudioPlayer player);
    }

    private final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();
    private String source;
    private boolean playing;
    private long basePositionMs;
    private long playingSinceMs;

    private ExoAudioPlayer() {
    }

    /** The player of this context: every caller with the same context shares it. */
    public static synchronized ExoAudioPlayer from(Context context) {
        ExoAudioPlayer player = PLAYERS.get(context);
        if (player == null) {
            player = new ExoAudioPlayer();
            PLAYERS.put(context, player);
        }
        return player;
    }

    /** Plays source from its start; the source played before is stopped. */
    public void play(String source) {
        this.source = source;
        basePositionMs = 0;
        playingSinceMs = SystemClock.elapsedRealtime();
        playing = true;
        notifyListeners();
    }

    public void pause() {
        if (!playing) return;
        basePositionMs = getPosition();
        playing = false;
        notifyListeners();
    }

    public void resume() {
        if (playing || source == null) return;
        playingSinceMs = SystemClock.elapsedRealtime();
        playing = true;
        notifyListeners();
    }

    public void stop() {
        boolean changed = playing || source != null;
        playing = false;
        source = null;
        basePositionMs = 0;
        if (changed) notifyListeners();
    }

    public boolean isPlaying() {
        return playing;
    }

    public String getSource() {
        return source;
    }

    public long getPosition() {
        return playing ? basePositionMs + SystemClock.elapsedRealtime() - playingSinceMs : basePositionMs;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    private void notifyListeners() {
        for (Listener listener : listeners) listener.onStateChanged(this);
    }
}

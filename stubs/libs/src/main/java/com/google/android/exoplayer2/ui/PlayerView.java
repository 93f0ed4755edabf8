// Stand-in for ExoPlayer 2's PlayerView (com.google.android.exoplayer2.ui), which no registry here
// serves. It draws no video: it holds the player, and its controller is a play/pause button that
// follows the player's state and toggles playWhenReady.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.google.android.exoplayer2.Player;

public class PlayerView extends FrameLayout {
    private final ImageButton playPauseButton;
    private final Player.EventListener stateListener = new Player.EventListener() {
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            updateButton();
        }
    };
    private Player player;
    private boolean useController = true;

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        playPauseButton = new ImageButton(context);
        playPauseButton.setBackground(null);
        playPauseButton.setOnClickListener(v -> {
            if (player != null) player.setPlayWhenReady(!player.getPlayWhenReady());
            updateButton();
        });
        addView(playPauseButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        updateButton();
    }

    public Player getPlayer() {
        return player;
    }

    public void setPlayer(Player player) {
        if (this.player == player) return;
        if (this.player != null) this.player.removeListener(stateListener);
        this.player = player;
        if (player != null) player.addListener(stateListener);
        updateButton();
    }

    public boolean getUseController() {
        return useController;
    }

    public void setUseController(boolean useController) {
        this.useController = useController;
        updateButton();
    }

    public void showController() {
        if (useController) playPauseButton.setVisibility(VISIBLE);
    }

    public void hideController() {
        playPauseButton.setVisibility(GONE);
    }

    public boolean isControllerVisible() {
        return playPauseButton.getVisibility() == VISIBLE;
    }

    /**
     * Unlike ExoPlayer's controller, no timeout or touch hides it. Every state change or click
     * shows the button again while useController is true and a player is set, which undoes
     * hideController.
     */
    private void updateButton() {
        boolean playing = player != null && player.getPlayWhenReady();
        playPauseButton.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        playPauseButton.setVisibility(useController && player != null ? VISIBLE : GONE);
    }
}

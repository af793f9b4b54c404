package com.example.michael.salesclient.player;

/**
 * Keeps the player that plays now, so that a screen can release it or leave its full screen.
 */
public class NiceVideoPlayerManager {
    private static final NiceVideoPlayerManager INSTANCE = new NiceVideoPlayerManager();
    private NiceVideoPlayer current;

    public static NiceVideoPlayerManager instance() {
        return INSTANCE;
    }

    void setCurrentNiceVideoPlayer(NiceVideoPlayer player) {
        if (current != null && current != player) {
            current.release();
        }
        current = player;
    }

    public void releaseNiceVideoPlayer() {
        if (current != null) {
            current.release();
            current = null;
        }
    }

    /** Leaves full screen if the current player is in it; returns whether it did. */
    public boolean onBackPressd() {
        return current != null && current.exitFullScreen();
    }
}

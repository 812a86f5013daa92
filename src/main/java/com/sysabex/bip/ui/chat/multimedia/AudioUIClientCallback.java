package com.sysabex.bip.ui.chat.multimedia;

/**
 * Per-message audio callback. The package-private fields are read directly by classes in this
 * package.
 */
public abstract class AudioUIClientCallback {
    String audioPath;

    int position;


    /**
     * Null until setPlayingState is called, so a new callback reports neither PLAYING nor IDLE,
     * and isPlaying returns false.
     */
    private PlayingStates playingState;

    /**
     * Starts false; only setEnabled changes it.
     */
    boolean enabled = false;

    public String getAudioPath() {
        return audioPath;
    }

    public void setAudioPath(String id) {
        this.audioPath = id;
    }

    public boolean isPlaying() {
        return this.playingState == PlayingStates.PLAYING;
    }

    public PlayingStates getPlayingState() {
        return playingState;
    }

    public void setPlayingState(PlayingStates playingState) {
        this.playingState = playingState;
    }

    public void setEnabled(boolean value) {
        this.enabled = value;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public enum PlayingStates {
        PLAYING,
        PAUSED,
        IDLE

    }

    /**
     * calls on a seek bar has progress of some value
     *
     * @param position
     * @param duration
     */
    public abstract void onProgressUpdate(int position, int duration);

    /**
     * when audio message playing is started
     */
    public abstract void onPlay();

    /**
     * when audio message playing is paused
     */
    public abstract void onPause();

    /**
     * when audio message playing is stopped
     */
    public abstract void onStop();
}

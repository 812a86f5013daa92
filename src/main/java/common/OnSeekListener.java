package common;

/** Told that a trim bar's playhead was moved (the player goes back to its start state). */
public interface OnSeekListener {
    void onSeek();
}

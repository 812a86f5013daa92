package zen;

import unnamed.VideoPlayer;

/** What a native video player (one of VideoPlayerPool's) tells the card that holds it. */
public interface VideoPlayerListener {
    /** The player's state or video size changed (its debug info with it). */
    void onPlayerChanged(VideoPlayer player);

    /** The video failed; true: the holder has dealt with it. */
    boolean onError(Exception error);

    void onPrepared(VideoPlayer player);

    /** A player of the pool came free (after a refused obtain). */
    void onAvailabilityChanged(boolean available);

    /** The video's first frame is on the player's view. */
    void onFirstFrame(VideoPlayer player);

    /** How far the video has played, in percent. */
    void onProgress(int progress);

    void onBuffering(boolean buffering);

    /** Playing stopped: at the video's end (true) or paused. */
    void onStopped(boolean completed);
}

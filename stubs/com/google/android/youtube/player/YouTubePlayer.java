// Stand-in for the YouTube Android Player API (served by no registry): the player's interface and the listeners
// the app implements. No player is ever handed out here (see YouTubePlayerFragment).
package com.google.android.youtube.player;

public interface YouTubePlayer {
    int getCurrentTimeMillis();

    int getDurationMillis();

    boolean isPlaying();

    void setPlaybackEventListener(PlaybackEventListener listener);

    void setShowFullscreenButton(boolean show);

    void loadVideo(String videoId, int timeMillis);

    /** What hosts a player (the player fragment). */
    interface Provider {
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    interface PlaybackEventListener {
        void onPlaying();

        void onPaused();

        void onStopped();

        void onBuffering(boolean isBuffering);

        void onSeekTo(int newPositionMillis);
    }
}

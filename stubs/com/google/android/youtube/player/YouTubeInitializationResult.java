// Stand-in for the YouTube Android Player API (served by no registry): why a player could not be set up.
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    /** The YouTube app, which runs the players, is not on the device. */
    SERVICE_MISSING
}

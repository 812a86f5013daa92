// Stand-in for the YouTube Android Player API (served by no registry). The real fragment binds to the YouTube app's
// player service; that app is not on this device, so setting a player up always fails with SERVICE_MISSING, told
// on the main thread as the real API tells it, and the app's code goes on without a player.
package com.google.android.youtube.player;

import android.app.Fragment;
import android.os.Handler;
import android.os.Looper;

public class YouTubePlayerFragment extends Fragment implements YouTubePlayer.Provider {
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        new Handler(Looper.getMainLooper()).post(
                () -> listener.onInitializationFailure(this, YouTubeInitializationResult.SERVICE_MISSING));
    }
}

package o;

import android.media.MediaPlayer;

import com.sysabex.bip.push.OfflineMessageHandler;

/** Media player callbacks of the notification sound. */
public final class PlaybackCallbacks {

    /** Releases the player once the sound has played. */
    public static final MediaPlayer.OnCompletionListener RELEASE = OfflineMessageHandler::releasePlayer;

    private PlaybackCallbacks() {
    }
}

package unnamed;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import common.Logger;

/** The one audio message player of the app (android MediaPlayer); tells its listeners when a message starts and stops. */
public final class AudioPlayerManager {
    private static final AudioPlayerManager INSTANCE = new AudioPlayerManager();

    private final List<PlayerListener> listeners = new CopyOnWriteArrayList<>();
    private MediaPlayer player;
    private PlayRequest currentRequest;

    public static AudioPlayerManager getInstance() {
        return INSTANCE;
    }

    public void addListener(PlayerListener listener) {
        listeners.add(listener);
    }

    public void removeListener(PlayerListener listener) {
        listeners.remove(listener);
    }

    public synchronized boolean isAnyPlaying() {
        return player != null && player.isPlaying();
    }

    /** What plays now (or played last). */
    public synchronized PlayRequest getCurrentRequest() {
        return currentRequest;
    }

    /**
     * Stops what plays; its listeners hear that it stopped once the caller's own step is done (posted to the main
     * thread), so a caller that stops one message to play another is not re-entered halfway.
     */
    public void stopPlaying() {
        String pid = release();
        if (pid != null) {
            new Handler(Looper.getMainLooper()).post(() -> {
                for (PlayerListener listener : listeners) {
                    listener.onPlayerStopped(pid);
                }
            });
        }
    }

    private synchronized String release() {
        if (player == null) {
            return null;
        }
        player.stop();
        player.release();
        player = null;
        return currentRequest.pid;
    }

    void play(Context context, PlayRequest request) {
        stopPlaying();
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(request.path);
            mediaPlayer.prepare();
        } catch (Exception e) {
            Logger.e("AudioPlayerManager", "cannot play " + request.path, e);
            mediaPlayer.release();
            return;
        }
        synchronized (this) {
            player = mediaPlayer;
            currentRequest = request;
        }
        mediaPlayer.setOnCompletionListener(done -> {
            synchronized (this) {
                if (player != done) {
                    return;
                }
                player = null;
            }
            done.release();
            for (PlayerListener listener : listeners) {
                listener.onPlayerStopped(request.pid);
            }
        });
        mediaPlayer.start();
        for (PlayerListener listener : listeners) {
            listener.onPlayerStarted(request.pid);
        }
    }
}

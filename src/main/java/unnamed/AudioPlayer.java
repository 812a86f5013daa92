package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** Plays an audio message's local file: prepare it by packet id, then play it through AudioPlayerManager. */
public class AudioPlayer {
    private final Map<String, PlayRequest> prepared = new HashMap<>();
    private Context context;

    /** Keeps the context the player works in (AudioRecordOperation prepares it before its own playback). */
    public void prepare(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The request for this message's file; the caller fills in what it knows before play. */
    public synchronized PlayRequest prepare(Context context, String pid, String path) {
        prepare(context);
        PlayRequest request = new PlayRequest(pid, path);
        prepared.put(pid, request);
        return request;
    }

    /** Plays the prepared request of this packet id; the flag is taken as given (nothing in the tree reads it). */
    public synchronized void play(String pid, boolean fromPtt) {
        PlayRequest request = prepared.remove(pid);
        if (request != null) {
            AudioPlayerManager.getInstance().play(context, request);
        }
    }
}

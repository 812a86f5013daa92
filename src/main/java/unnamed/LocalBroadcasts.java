/*
 * Sends broadcasts within the app's process through LocalBroadcastManager. getInstance builds a
 * new wrapper on each call, each over the manager for that context.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/** The app's in-process broadcasts (LocalBroadcastManager). */
public final class LocalBroadcasts {

    private final LocalBroadcastManager manager;

    private LocalBroadcasts(Context context) {
        manager = LocalBroadcastManager.getInstance(context);
    }

    public static LocalBroadcasts getInstance(Context context) {
        return new LocalBroadcasts(context);
    }

    public boolean send(Intent intent) {
        return manager.sendBroadcast(intent);
    }
}

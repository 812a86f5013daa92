package o;

import android.content.Context;
import android.content.Intent;

/** androidx LocalBroadcastManager under the short member name the follow-me manager calls: d() sends a broadcast. */
public final class LocalBroadcastManager {
    private final androidx.localbroadcastmanager.content.LocalBroadcastManager manager;

    private LocalBroadcastManager(Context context) {
        manager = androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context);
    }

    public static LocalBroadcastManager getInstance(Context context) {
        return new LocalBroadcastManager(context);
    }

    public boolean d(Intent intent) {
        return manager.sendBroadcast(intent);
    }
}

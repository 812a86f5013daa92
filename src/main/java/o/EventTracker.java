package o;

import android.content.Context;

import androidx.core.util.Pair;

import com.sysabex.bip.utils.AnalyticsTracker;

/** The older chat list's analytics events (to the app's AnalyticsTracker). */
public final class EventTracker {
    private EventTracker() {
    }

    public static void logEvent(Context context, String name, Pair<String, String>[] properties) {
        AnalyticsTracker.logEvent(context, name, properties);
    }
}

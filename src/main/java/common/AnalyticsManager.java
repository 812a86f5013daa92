package common;

import android.content.Context;

import java.util.Arrays;

import o.CallEventTracker;
import o.KeyValue;

/** An analytics event with its parameters, as the services tabs send it (CallEventTracker: to the log). */
public final class AnalyticsManager {
    private AnalyticsManager() {
    }

    public static void track(Context context, String event, KeyValue[] parameters) {
        CallEventTracker.track(event + " " + Arrays.toString(parameters));
    }
}

package o;

import android.content.Context;

/** An analytics event with key-values; handed on to the app's analytics logger. */
public final class AnalyticsHelper {
    private AnalyticsHelper() {
    }

    public static void logEvent(Context context, String event, KeyValue<?, ?>[] params) {
        AudioDeviceHelper.logEvent(context, event, params);
    }
}

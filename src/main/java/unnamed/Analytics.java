package unnamed;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

/** The app's analytics events (name and optional properties), written to the log. */
public final class Analytics {
    private static final String TAG = "Analytics";

    private Analytics() {
    }

    public static void logEvent(String event, JSONObject properties, Context context) {
        Log.i(TAG, properties == null ? event : event + " " + properties);
    }

    /** The same event log, under the name the settings screens call. */
    /** An event with one property (name, value). */
    public static void logEventWithParams(Context context, String event, kotlin.Pair<String, String> property) {
        logEvent(event, new JSONObject(java.util.Collections.singletonMap(property.getFirst(), property.getSecond())), context);
    }

    /** An event with its properties (key, value). */
    public static void logEvent(Context context, String event, EventParam[] properties) {
        StringBuilder text = new StringBuilder(event);
        for (EventParam property : properties) {
            text.append(' ').append(property.key).append('=').append(property.value);
        }
        Log.i(TAG, text.toString());
    }

    /** The same, under the name the older caps browser calls. */
    public static void trackEvent(Context context, String event, EventParam[] properties) {
        logEvent(context, event, properties);
    }

    /** A tap on a services list's action button. */
    public static void trackSaacButtonClick(Context context) {
        logEvent("SaacButtonClick", null, context);
    }

    /** A counted value (name, amount). */
    public static void trackValue(String name, double value, Context context) {
        Log.i(TAG, name + " " + value);
    }

    /** A screen was shown (an event of that name). */
    /** trackScreen under the name the games page calls. */
    public static void logScreen(String screen) {
        trackScreen(screen);
    }

    public static void trackScreen(String screen) {
        com.sysabex.bip.utils.AnalyticsTracker.track(screen);
    }

    public static void track(String event, JSONObject properties, Context context) {
        logEvent(event, properties, context);
    }

    /** An event with its properties (name, value). */
    public static void track(Context context, String event, AnalyticsProperty[] properties) {
        StringBuilder text = new StringBuilder(event);
        for (AnalyticsProperty property : properties) {
            text.append(' ').append(property.key).append('=').append(property.value);
        }
        Log.i(TAG, text.toString());
    }

    /** An event with one property (name, value), as an androidx pair. */
    public static void track(Context context, String event, androidx.core.util.Pair<String, String> property) {
        logEvent(event, new JSONObject(java.util.Collections.singletonMap(property.first, property.second)), context);
    }

    /** A record built by a screen (category/action/label and its properties). */
    public static void track(o.ChatRecord record) {
        Log.i(TAG, String.valueOf(record));
    }

    public static void log(o.ChatRecord record) {
        track(record);
    }

    public static void report(o.ChatRecord record) {
        track(record);
    }

    public static void logRecord(o.ChatRecord record) {
        track(record);
    }
}

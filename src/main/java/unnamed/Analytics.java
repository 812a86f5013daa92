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
}

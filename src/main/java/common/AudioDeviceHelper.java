package common;

import android.content.Context;
import android.util.Log;

import com.sysabex.biputil.PreferenceHelper;

/** The install's device id (kept in the settings) and the analytics events sent with it (to the log). */
public final class AudioDeviceHelper {
    public static final String KEY_DEVICE_ID = "analytics_device_id";

    private AudioDeviceHelper() {
    }

    public static String getId() {
        return PreferenceHelper.getString(KEY_DEVICE_ID, "");
    }

    public static void send(String event, Context context) {
        Log.i("Analytics", "event " + event + " device " + getId());
    }

    public static void logScreen(String screen, Context context) {
        Log.i("Analytics", "screen " + screen + " device " + getId());
    }

    /** The same as launch, as the sticker store names it. */
    public static void notify(String event, Object params, Context context) {
        launch(event, params, context);
    }

    public static void launch(String event, Object params, Context context) {
        Log.i("Analytics", "event " + event + " " + params + " device " + getId());
    }
}

package shared;

import android.util.Log;

/** Logs an error about a user's value (a phone number) without the value itself: only its hash is written. */
public final class EventHashUtil {
    private EventHashUtil() {
    }

    public static void logError(String message, String value, String tag, Throwable error) {
        Log.e(tag, message + (value == null ? "null" : Integer.toHexString(value.hashCode())), error);
    }
}

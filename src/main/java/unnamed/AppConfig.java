package unnamed;

import android.content.Context;

import com.sysabex.biputil.PreferenceHelper;

/** App-wide flags kept in the app's preferences. */
public final class AppConfig {
    private static final String MISSED_CALLS_RESET = "missed_calls_reset";

    private AppConfig() {
    }

    /** Whether the missed-call badge has been reset since the count last grew. */
    public static boolean isMissedCallsReset() {
        return PreferenceHelper.getBoolean(MISSED_CALLS_RESET, false);
    }

    /** What places the calls the older call dialogs ask for. */
    public static CallController getCallController() {
        return CallController.INSTANCE;
    }

    public static void markMissedCallsReset(Context context) {
        PreferenceHelper.getPreferences(context).edit().putBoolean(MISSED_CALLS_RESET, true).apply();
    }
}

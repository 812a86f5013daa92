package unnamed;

import android.content.Context;

import com.sysabex.biputil.PreferenceHelper;

/** App-wide flags kept in the app's preferences. */
public final class AppConfig {
    private static final String MISSED_CALLS_RESET = "missed_calls_reset";

    /** The notice that a phone-network call ended the app call (DialogActivity) is on screen. */
    public static boolean dialogVisible;

    private static final AppConfig INSTANCE = new AppConfig();

    private AppConfig() {
    }

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    /** The file server's address (the fts_base_url setting), ending in "/" so that paths can follow it. */
    public String getBaseUrl() {
        String url = PreferenceHelper.getString("fts_base_url", "");
        return url.endsWith("/") ? url : url + "/";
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

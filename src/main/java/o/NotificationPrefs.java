package o;

/** The user's notification choices, kept in the app's preferences. */
public final class NotificationPrefs {

    static final String ALERT_FORCED = "notification_alert_forced";

    private NotificationPrefs() {
    }

    static final String GSM_MISSED_CALL = "gsm_missed_call_notification";

    /** Calls ring with sound (account preference 16, kept as IntFlagCallbacks keeps it). */
    public static boolean isCallNotificationEnabled() {
        return unnamed.PreferencesProvider.getPreferences().getBoolean("call_notification_sound_enabled", true);
    }

    /** Calls vibrate (account preference 17). */
    public static boolean isCallVibrationEnabled() {
        return unnamed.PreferencesProvider.getPreferences().getBoolean("call_vibration", true);
    }

    /** A missed call on the phone line (GSM) is notified too. */
    public static boolean isGsmMissedCallNotificationEnabled() {
        return unnamed.PreferencesProvider.getPreferences().getBoolean(GSM_MISSED_CALL, true);
    }

    public static void setGsmMissedCallNotificationEnabled(boolean enabled) {
        unnamed.PreferencesProvider.getPreferences().edit().putBoolean(GSM_MISSED_CALL, enabled).apply();
    }

    /** True when every notification is to sound and vibrate, whatever its type. */
    public static boolean isAlertForced() {
        return PreferenceStore.getPreferences().getBoolean(ALERT_FORCED, false);
    }
}

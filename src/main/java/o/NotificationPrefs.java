package o;

/** The user's notification choices, kept in the app's preferences. */
public final class NotificationPrefs {

    static final String ALERT_FORCED = "notification_alert_forced";

    private NotificationPrefs() {
    }

    /** True when every notification is to sound and vibrate, whatever its type. */
    public static boolean isAlertForced() {
        return PreferenceStore.getPreferences().getBoolean(ALERT_FORCED, false);
    }
}

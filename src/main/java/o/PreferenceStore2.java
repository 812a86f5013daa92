package o;

import android.content.SharedPreferences;

/** The app's default SharedPreferences under the name these importers use (the one store is PreferenceStore's). */
public final class PreferenceStore2 {

    private PreferenceStore2() {
    }

    public static SharedPreferences getPreferences() {
        return PreferenceStore.getPreferences();
    }

    /** The app's settings (the same as getPreferences()). */
    public static android.content.SharedPreferences preferences() {
        return getPreferences();
    }
}

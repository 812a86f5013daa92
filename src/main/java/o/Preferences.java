package o;

import com.sysabex.biputil.PreferenceHelper;

/** Reads and writes of the app's default SharedPreferences (PreferenceHelper's store). */
public final class Preferences {

    private Preferences() {
    }

    public static String getString(String key, String defValue) {
        return PreferenceHelper.getString(key, defValue);
    }

    public static void put(String key, Object value) {
        PreferenceHelper.put(key, value);
    }

    /** With commit, the value is written before this returns. */
    public static void put(String key, Object value, boolean commit) {
        PreferenceHelper.put(key, value, commit);
    }

    public static void putBoolean(String key, boolean value) {
        PreferenceHelper.putBoolean(key, value);
    }
}

/*
 * Static helpers over PreferenceStore's shared preferences: put picks a typed setter by the
 * value's class, and getBoolean reads the same preferences through PreferenceStore.
 */
package o;

import android.content.SharedPreferences;

/** Writes and reads single settings in the app's preferences (PreferenceStore). */
public final class PrefUtil {

    private PrefUtil() {
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = PreferenceStore.getPreferences().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Any other type, Float or Set included, is stored as its toString text; null goes in
            // as a null string.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply updates memory at once and writes to disk in the background.
        editor.apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return PreferenceStore.getBoolean(key, defValue);
    }
}

package unnamed;

import android.content.Context;

import com.sysabex.bip.AppContextHolder;

/** The older caps browser's preferences (the last tab, the public caps as JSON). */
public final class CapsPrefs {
    private static final String PREFS = "caps_prefs";

    private CapsPrefs() {
    }

    public static void put(String key, String value) {
        AppContextHolder.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}

package unnamed;

import android.content.Context;

import com.sysabex.biputil.PreferenceHelper;

/** The number of missed calls the left menu's Calls badge shows, kept in the app's preferences. */
public final class MissedCallCounter {
    private static final String KEY = "missed_call_count";
    private static final MissedCallCounter INSTANCE = new MissedCallCounter();

    public static MissedCallCounter getInstance() {
        return INSTANCE;
    }

    /** A count below zero (the reset mark) reads as none. */
    public int getCount(Context context) {
        return Math.max(0, PreferenceHelper.getPreferences(context).getInt(KEY, 0));
    }

    public static void setCount(Context context, int count) {
        PreferenceHelper.getPreferences(context).edit().putInt(KEY, count).apply();
    }
}

/*
 * Hands callers the SharedPreferences that PreferenceHelper yields for a context, and keeps no
 * state of its own.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.sysabex.biputil.PreferenceHelper;

/** The app's preferences: hands on to PreferenceHelper. */
public final class AppSharedPreferences {

    /**
     * Never instantiated.
     */
    private AppSharedPreferences() {
    }

    public static SharedPreferences get(Context context) {
        return PreferenceHelper.a(context);
    }
}

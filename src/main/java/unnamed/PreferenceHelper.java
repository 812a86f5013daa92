package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's default SharedPreferences under the getter names the screens and services call; each hands on to
 * {@link com.sysabex.biputil.PreferenceHelper#getPreferences(Context)}.
 */
public final class PreferenceHelper {

    private PreferenceHelper() {
    }

    public static SharedPreferences getPreferences(Context context) {
        return com.sysabex.biputil.PreferenceHelper.getPreferences(context);
    }

    public static SharedPreferences getDefaultPreferences(Context context) { return getPreferences(context); }

    public static SharedPreferences getSharedPreferences(Context context) { return getPreferences(context); }

    public static SharedPreferences get(Context context) { return getPreferences(context); }

    public static SharedPreferences a(Context context) { return getPreferences(context); }
}

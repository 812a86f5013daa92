package o;

import android.content.SharedPreferences;

import com.sysabex.biputil.PreferenceHelper;

/** The app's default settings. */
public final class PreferencesUtils {
    private PreferencesUtils() {
    }

    public static SharedPreferences getDefault() {
        return PreferenceHelper.getPreferences(com.sysabex.bip.BipApplication.getAppContext());
    }
}

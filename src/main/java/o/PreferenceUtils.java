package o;

import android.content.SharedPreferences;

import com.sysabex.bip.AppContextHolder;
import com.sysabex.biputil.PreferenceHelper;

/** The app's default preferences (the follow-me service keeps the last location it shared there). */
public final class PreferenceUtils {
    private PreferenceUtils() {
    }

    public static SharedPreferences getPreferences() {
        return PreferenceHelper.getPreferences(AppContextHolder.INSTANCE.getContext());
    }
}

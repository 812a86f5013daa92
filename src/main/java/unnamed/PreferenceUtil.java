package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.sysabex.biputil.PreferenceHelper;

/** The app's preferences under another name: hands on to PreferenceHelper. */
public final class PreferenceUtil {

    private PreferenceUtil() {
    }

    public static SharedPreferences getPreferences(Context context) {
        return PreferenceHelper.getPreferences(context);
    }
}

package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.sysabex.biputil.PreferenceHelper;

/** The app's default preferences, under the obfuscated name some callers use. */
public final class bmj {

    private bmj() {
    }

    public static SharedPreferences a(Context context) {
        return PreferenceHelper.getPreferences(context);
    }
}

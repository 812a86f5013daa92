package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.sysabex.biputil.PreferenceHelper;

/** The app's preferences under an obfuscated name: hands on to PreferenceHelper. */
public final class bmj {

    private bmj() {
    }

    public static SharedPreferences a(Context context) {
        return PreferenceHelper.a(context);
    }
}

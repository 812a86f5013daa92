/*
 * Gives the app-private shared preferences file named zen_sdk; calls with any context of the app
 * reach the same file.
 */
package zen;

import android.content.Context;
import android.content.SharedPreferences;

/** The feed SDK's own settings file. */
public final class PreferenceUtils {
    private PreferenceUtils() {
    }

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("zen_sdk", Context.MODE_PRIVATE);
    }
}

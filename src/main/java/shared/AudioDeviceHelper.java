package shared;

import android.content.Context;
import android.util.Log;

import com.sysabex.biputil.PreferenceHelper;

/**
 * The analytics side of the push configuration: the push token the account server took (null once a
 * configuration fails), kept beside the install's device id (common.AudioDeviceHelper) and logged.
 */
public final class AudioDeviceHelper {
    public static final String KEY_PUSH_TOKEN = "analytics_push_token";

    private AudioDeviceHelper() {
    }

    public static void update(Context context, String pushToken) {
        PreferenceHelper.getPreferences(context).edit().putString(KEY_PUSH_TOKEN, pushToken).apply();
        Log.i("Analytics", "push token " + (pushToken == null ? "cleared" : "set") + " device " + common.AudioDeviceHelper.getId());
    }
}

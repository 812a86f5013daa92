package unnamed;

import android.content.Context;

import com.sysabex.biputil.network.NetworkUtils;

/** Whether the device has no network now. */
public final class NetworkStateHelper {
    private NetworkStateHelper() {
    }

    public static boolean isOffline(Context context) {
        return !NetworkUtils.isNetworkAvailable(context);
    }
}

package unnamed;

import android.content.Context;

import com.sysabex.biputil.network.NetworkUtils;

/** Whether the device has a network connection. */
public final class NetworkChecker {
    private NetworkChecker() {
    }

    public static boolean isConnected(Context context) {
        return NetworkUtils.isConnected(context);
    }
}

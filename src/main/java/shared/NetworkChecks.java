package shared;

import android.content.Context;

import com.sysabex.biputil.network.NetworkUtils;

/** Whether the device is online (NetworkUtils' check). */
public final class NetworkChecks {

    private NetworkChecks() {
    }

    public static boolean isConnected(Context context) {
        return NetworkUtils.isConnected(context);
    }
}

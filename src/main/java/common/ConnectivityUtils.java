/*
 * Pass-throughs to NetworkUtils that report whether the context has a connection and give the
 * current network type as a string, with no logic of their own.
 */
package common;

import android.content.Context;

import com.sysabex.biputil.network.NetworkUtils;

/** Network checks the XMPP connection manager makes (NetworkUtils). */
public final class ConnectivityUtils {

    private ConnectivityUtils() {
    }

    public static boolean isConnected(Context context) {
        return NetworkUtils.isConnected(context);
    }

    public static String getNetworkType() {
        return NetworkUtils.getNetworkType();
    }
}

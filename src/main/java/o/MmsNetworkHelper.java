package o;

import android.content.Context;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.sysabex.biputil.network.NetworkUtils;

/** Which network MMS traffic goes over: Wi-Fi while the active network is Wi-Fi, else mobile data while that is active. */
public final class MmsNetworkHelper {
    private MmsNetworkHelper() {
    }

    public static boolean shouldUseWifi(Context context) {
        return activeHas(context, NetworkCapabilities.TRANSPORT_WIFI);
    }

    public static boolean shouldUseMobileData(Context context) {
        return activeHas(context, NetworkCapabilities.TRANSPORT_CELLULAR);
    }

    private static boolean activeHas(Context context, int transport) {
        android.net.ConnectivityManager cm = NetworkUtils.getConnectivityManager(context);
        Network network = cm == null ? null : cm.getActiveNetwork();
        NetworkCapabilities caps = network == null ? null : cm.getNetworkCapabilities(network);
        return caps != null && caps.hasTransport(transport);
    }
}

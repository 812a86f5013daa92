package com.sysabex.biputil.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.widget.Toast;

import com.sysabex.bip.AppContextHolder;

import java.net.Inet4Address;

/**
 * The device's network as the app sees it: connected or not (a network with internet capability), how (Wi-Fi,
 * cellular, ethernet), whether it is fast, and which IP version the active link uses. common.NetworkUtils is this
 * class under its other name.
 */
public class NetworkUtils {
    /** Downstream bandwidth (kbps) from which a link counts as fast enough for video. */
    private static final int FAST_KBPS = 1000;

    protected NetworkUtils() {
    }

    public static ConnectivityManager getConnectivityManager(Context context) {
        return (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private static NetworkCapabilities capabilities(Context context) {
        if (context == null) return null;
        ConnectivityManager cm = getConnectivityManager(context);
        if (cm == null) return null;
        Network network = cm.getActiveNetwork();
        return network == null ? null : cm.getNetworkCapabilities(network);
    }

    public static boolean isConnected(Context context) {
        NetworkCapabilities caps = capabilities(context);
        return caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    public static boolean isNetworkAvailable(Context context) {
        return isConnected(context);
    }

    public static boolean isNotConnected(Context context) {
        return !isConnected(context);
    }

    public static boolean isNetworkUnavailable(Context context) {
        return !isConnected(context);
    }

    /** Wi-Fi and ethernet are fast; another link is when it reports at least 1 Mbps downstream. */
    public static boolean isFastConnection(Context context) {
        NetworkCapabilities caps = capabilities(context);
        if (caps == null || !caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) return false;
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                || caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            return true;
        }
        return caps.getLinkDownstreamBandwidthKbps() >= FAST_KBPS;
    }

    public static boolean isFastNetwork(Context context) {
        return isFastConnection(context);
    }

    /** "WIFI", "CELLULAR", "ETHERNET", "OTHER" or "NONE" for the active network. */
    public static String getNetworkType() {
        NetworkCapabilities caps = capabilities(AppContextHolder.INSTANCE.getContext());
        if (caps == null) return "NONE";
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) return "WIFI";
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) return "CELLULAR";
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) return "ETHERNET";
        return "OTHER";
    }

    /** "IPv4" when the active link has an IPv4 address, "IPv6" when it has only IPv6 ones, "NONE" without a link. */
    public static String getIpVersion() {
        Context context = AppContextHolder.INSTANCE.getContext();
        ConnectivityManager cm = getConnectivityManager(context);
        Network network = cm == null ? null : cm.getActiveNetwork();
        LinkProperties link = network == null ? null : cm.getLinkProperties(network);
        if (link == null || link.getLinkAddresses().isEmpty()) return "NONE";
        for (LinkAddress address : link.getLinkAddresses()) {
            if (address.getAddress() instanceof Inet4Address) return "IPv4";
        }
        return "IPv6";
    }

    /** Tells the user there is no internet connection. */
    public static void showNoConnection(Context uiContext, Context appContext) {
        Context c = uiContext != null ? uiContext : appContext;
        Toast.makeText(c, c.getString(com.sysabex.biputil.R.string.no_connection), Toast.LENGTH_SHORT).show();
    }
}

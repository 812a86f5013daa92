package o;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.sysabex.data.util.JidUtils;

/** Whether a contact can be called back over the app: it has an XMPP address and the device is on line. */
public final class DestinationChecker {

    private DestinationChecker() {
    }

    public static boolean isReachable(Context context, String jid) {
        if (!JidUtils.isValidJid(jid)) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = cm == null ? null : cm.getNetworkCapabilities(cm.getActiveNetwork());
        return caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    /** An address that names nothing (null or blank). */
    public static boolean isInvalid(String address) {
        return address == null || address.trim().isEmpty();
    }
}

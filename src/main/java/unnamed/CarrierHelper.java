package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.telephony.TelephonyManager;

import java.util.Locale;

/** The operator the device's data goes through. */
public final class CarrierHelper {
    private CarrierHelper() {
    }

    /** The device is on the operator's own mobile network now (its data over the cellular line, the network operator's name). */
    public static boolean isSysabex3G(Context context) {
        ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = cm == null ? null : cm.getNetworkCapabilities(cm.getActiveNetwork());
        if (caps == null || !caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return false;
        }
        TelephonyManager tm = context.getSystemService(TelephonyManager.class);
        String operator = tm == null ? null : tm.getNetworkOperatorName();
        return operator != null && operator.toLowerCase(Locale.ROOT).contains("sysabex");
    }
}

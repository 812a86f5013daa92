package o;

import android.content.Context;
import android.telephony.TelephonyManager;

/** The kind of mobile network the phone is on. */
public final class NetworkTypeUtils {
    private NetworkTypeUtils() {
    }

    @SuppressWarnings("MissingPermission")
    public static boolean is2G(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) return false;
        int type;
        try {
            type = tm.getDataNetworkType();
        } catch (SecurityException e) {
            return false;
        }
        switch (type) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return true;
            default:
                return false;
        }
    }
}

package o;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.sysabex.bip.AppContextHolder;

/** The phone's network operator, as the games server is told it. */
public final class PhoneInfo {
    private static final PhoneInfo INSTANCE = new PhoneInfo();

    private PhoneInfo() {
    }

    public static PhoneInfo getInstance() {
        return INSTANCE;
    }

    /** The network operator's name ("" without a SIM or telephony). */
    public String getCarrier() {
        TelephonyManager tm = (TelephonyManager) AppContextHolder.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        String name = tm != null ? tm.getNetworkOperatorName() : null;
        return name != null ? name : "";
    }
}

package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

/**
 * Whether the SIM details (operator, serial number) may be read: e() when the phone-state
 * permission is granted, c() when the app holds carrier privileges for the SIM.
 */
public final class bbr {

    private bbr() {
    }

    public static boolean e(Context context) {
        return context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean c(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            return tm != null && tm.hasCarrierPrivileges();
        } catch (RuntimeException e) {
            return false;
        }
    }
}

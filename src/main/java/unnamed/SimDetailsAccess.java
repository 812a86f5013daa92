package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

/**
 * Whether the SIM details (operator, serial number) may be read: hasPhoneStatePermission() when the phone-state
 * permission is granted, hasCarrierPrivileges() when the app holds carrier privileges for the SIM.
 */
public final class SimDetailsAccess {

    private SimDetailsAccess() {
    }

    public static boolean hasPhoneStatePermission(Context context) {
        return context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasCarrierPrivileges(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            return tm != null && tm.hasCarrierPrivileges();
        } catch (RuntimeException e) {
            return false;
        }
    }
}

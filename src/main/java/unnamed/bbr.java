package unnamed;

import android.Manifest;
import android.content.Context;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;

/** The two grants under which the SIM's details (operator, serial) may be read. */
public final class bbr {

    private bbr() {
    }

    /** The app holds READ_PHONE_STATE. */
    public static boolean e(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PERMISSION_GRANTED;
    }

    /** The app has carrier privileges on the current SIM. */
    public static boolean c(Context context) {
        TelephonyManager tel = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tel != null && tel.hasCarrierPrivileges();
    }
}

package o;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

/** Which map and location services the device has. */
public final class Coroutines {
    private Coroutines() {
    }

    /** True when Google Play services are installed and usable (Google's map then draws; Huawei's otherwise). */
    public static boolean isGmsAvailable(Context context) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }
}

package o;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

/** Which map and location services the device has. */
public final class Coroutines {
    private Coroutines() {
    }

    /**
     * True when Google Play services are installed and usable (Google's map then draws; Huawei's otherwise). The check
     * throws when the app's manifest lacks the Play services version (no manifest merger adds the library's in this
     * build): Play services cannot serve the app then.
     */
    public static boolean isGmsAvailable(Context context) {
        try {
            return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
        } catch (IllegalStateException missingManifestValue) {
            return false;
        }
    }
}

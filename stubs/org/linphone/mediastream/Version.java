// Stand-in for the Linphone SDK's org.linphone.mediastream.Version (not served): what the device's Android offers.
package org.linphone.mediastream;

import android.os.Build;

public final class Version {
    private Version() {
    }

    public static boolean sdkAboveOrEqual(int level) {
        return Build.VERSION.SDK_INT >= level;
    }

    /** The engine carries video on this Android (the SDK needs API 9 or later). */
    public static boolean isVideoCapable() {
        return sdkAboveOrEqual(9);
    }
}

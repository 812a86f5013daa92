package common;

import android.net.Uri;

/** The shared locations' content address. */
public final class LocationContract {
    private LocationContract() {
    }

    public static final class Locations {
        /** The locations table's rows, under the app's package. */
        public static final Uri CONTENT_URI = Uri.parse("content://com.sysabex.bip.location/locations");

        private Locations() {
        }
    }
}

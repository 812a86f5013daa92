package o;

import android.net.Uri;

/** The services table's address, as the services screen watches it for changes. */
public final class ServiceUris {
    private ServiceUris() {
    }

    public static final class Services {
        public static final Uri CONTENT_URI = unnamed.ServiceContract.Services.CONTENT_URI;

        private Services() {
        }
    }
}

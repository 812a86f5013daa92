package o;

import android.net.Uri;

/** The stored SAAC services, as the services screen queries them. */
public final class SaacServicesContract {
    private SaacServicesContract() {
    }

    public static final class Services {
        private Services() {
        }

        public static Uri getContentUri() {
            return unnamed.ServiceContract.Services.CONTENT_URI;
        }
    }
}

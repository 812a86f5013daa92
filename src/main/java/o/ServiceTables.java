package o;

import android.net.Uri;

/** The services table, as the services screen queries it. */
public final class ServiceTables {
    private ServiceTables() {
    }

    public static final class Services {
        private Services() {
        }

        public static Uri contentUri() {
            return unnamed.ServiceContract.Services.CONTENT_URI;
        }
    }
}

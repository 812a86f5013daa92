package unnamed;

import android.net.Uri;

/** The chat provider's tables under the names the services search reads them by. */
public final class DataContract {
    private DataContract() {
    }

    /** The SAAC services (the same table as ServiceContract.Services). */
    public static final class TableService {
        public static final Uri CONTENT_URI = ServiceContract.Services.CONTENT_URI;

        private TableService() {
        }
    }
}

package shared;

import android.net.Uri;

/** What the services tab watches for changes: the stored services. */
public final class SaacChangesContract {
    private SaacChangesContract() {
    }

    public static final class Content {
        public static final Uri CONTENT_URI = unnamed.ServiceContract.Services.CONTENT_URI;

        private Content() {
        }
    }
}

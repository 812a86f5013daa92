package unnamed;

import android.net.Uri;

import com.sysabex.bip.data.ChatProvider;

/** The SAAC services table of the chat provider (bip.db), as the services screens query it. */
public final class ServiceContract {
    private ServiceContract() {
    }

    public static final class Services {
        public static final Uri CONTENT_URI = Uri.parse("content://" + ChatProvider.AUTHORITY + "/services");

        private Services() {
        }
    }
}

package unnamed;

import android.net.Uri;

import com.sysabex.bip.data.ChatProvider;

/** The app provider's uris under the names the left menu reads. */
public final class ProviderContract {
    private ProviderContract() {
    }

    public static final class Uris {
        /** The chat messages (ChatProvider). */
        public static final Uri MESSAGES = ChatProvider.MESSAGES_URI;

        private Uris() {
        }
    }
}

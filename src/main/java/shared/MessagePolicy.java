package shared;

import android.text.TextUtils;

/** Whether a received media message's file is fetched now: it names a file (its id or key) and fetching is allowed. */
public final class MessagePolicy {

    private MessagePolicy() {
    }

    public static boolean shouldDownload(int messageType, String fileId, String fileKey, boolean allowed) {
        return allowed && (!TextUtils.isEmpty(fileId) || !TextUtils.isEmpty(fileKey));
    }
}

package o;

import android.content.Context;

import com.sysabex.bip.logger.AppLogger;

/**
 * Called by PresenceManager when the user's own JID is reported unavailable. The tree shows nothing that this
 * step changes, so it only logs the event.
 */
public final class GroupNameUtils {

    private GroupNameUtils() {
    }

    public static void handleUnavailable(Context context, String jid) {
        AppLogger.debug("GroupNameUtils", "own presence unavailable: " + jid);
    }
}

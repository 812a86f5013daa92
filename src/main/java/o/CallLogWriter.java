package o;

import com.sysabex.bip.logger.AppLogger;

/** Writes a record of a handled packet (its peer's jid and packet id) to the app log. */
public final class CallLogWriter {
    private static final String TAG = "CallLogWriter";

    private CallLogWriter() {
    }

    public static void write(String jid, String packetId) {
        AppLogger.info(TAG, jid + " " + packetId);
    }
}

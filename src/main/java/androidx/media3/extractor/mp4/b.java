package androidx.media3.extractor.mp4;

import com.sysabex.bip.logger.AppLogger;

/** The app's outlined debug log line (its code, under a library package name). */
public final class b {
    private b() {
    }

    /** Logs message + value at debug level under the tag. */
    public static void D(String message, String value, String tag) {
        AppLogger.debug(tag, message + value);
    }
}

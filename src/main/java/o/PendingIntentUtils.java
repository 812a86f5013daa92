package o;

import android.app.PendingIntent;

/** PendingIntent flags with the mutability Android 12+ requires added. */
public final class PendingIntentUtils {
    private PendingIntentUtils() {
    }

    public static int getFlags(int flags, boolean mutable) {
        return flags | (mutable ? PendingIntent.FLAG_MUTABLE : PendingIntent.FLAG_IMMUTABLE);
    }
}

/*
 * Answers whether the device runs below API 26 (Android O).
 */
package o;

import android.os.Build;

/** Platform version checks. */
public final class VersionUtils {
    private VersionUtils() {
    }

    public static boolean isPreOreo() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.O;
    }
}

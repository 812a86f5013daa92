package o;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

/** Starts a service the way the platform allows from the background (a foreground service from Android 8 on). */
public final class PermissionUtils {

    private PermissionUtils() {
    }

    public static void startService(Context context, Intent intent) {
        ContextCompat.startForegroundService(context, intent);
    }
}

package o;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

/** Runtime permission checks of the main screen. */
public final class PermissionUtils {
    private PermissionUtils() {
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** What the app needs to work at all: contacts and the phone state. */
    public static String[] getRequiredPermissions() {
        return new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE};
    }

    public static boolean hasRequiredPermissions(Context context) {
        return hasPermissions(context, getRequiredPermissions());
    }

    /** Starts a service the way the platform allows from the background (a foreground service from Android 8 on). */
    public static void startService(Context context, Intent intent) {
        ContextCompat.startForegroundService(context, intent);
    }
}

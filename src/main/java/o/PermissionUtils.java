package o;

import android.app.Activity;
import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.sysabex.bip.AppContextHolder;
import com.sysabex.biputil.permission.PermissionConstants;
import com.sysabex.biputil.permission.PermissionManager;

/** Permission checks under this name, on PermissionManager's; plus the SMS-app checks of the SMS screens. */
public final class PermissionUtils {

    private PermissionUtils() {
    }

    public static boolean hasPermission(Context context, String permission) {
        return PermissionManager.hasPermission(context, permission);
    }

    public static boolean checkSelfPermission(Context context, String permission) {
        return PermissionManager.hasPermission(context, permission);
    }

    public static boolean check(Context context, String... permissions) {
        return PermissionManager.hasPermissions(context, permissions);
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        return PermissionManager.hasPermissions(context, permissions);
    }

    public static boolean hasRequiredPermissions(Context context) {
        return PermissionManager.hasRequiredPermissions(context);
    }

    /** Whether the app may read and receive SMS. */
    public static boolean hasSmsPermission() {
        return PermissionManager.hasSmsPermission(AppContextHolder.INSTANCE.getContext());
    }

    /** Whether this app is the device's default SMS app (only that one may delete SMS). */
    public static boolean isSmsAppEnabled() {
        Context context = AppContextHolder.INSTANCE.getContext();
        return context.getPackageName().equals(Telephony.Sms.getDefaultSmsPackage(context));
    }

    public static void requestSmsPermission(Activity activity, int requestCode) {
        ActivityCompat.requestPermissions(activity, PermissionConstants.SMS_PERMISSIONS, requestCode);
    }

    /** What the app needs to work at all: contacts and the phone state (the main screen asks for these). */
    public static String[] getRequiredPermissions() {
        return new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE};
    }

    /** Starts a service the way the platform allows from the background (a foreground service from Android 8 on). */
    public static void startService(Context context, Intent intent) {
        ContextCompat.startForegroundService(context, intent);
    }
}

package o;

import android.app.Activity;
import android.content.Context;
import android.provider.Telephony;

import androidx.core.app.ActivityCompat;

import com.sysabex.bip.AppContextHolder;
import com.sysabex.biputil.permission.PermissionConstants;
import com.sysabex.biputil.permission.PermissionManager;

/** Permission checks under this name, on PermissionManager's; plus the SMS-app checks of the SMS screens. */
public final class PermissionUtils {

    private PermissionUtils() {
    }

    /** Whether the app may read the device's media files (what the media viewer plays). */
    public static boolean hasPermission(Context context) {
        return hasPermissions(context, mediaPermissions());
    }

    /** Asks for the media permissions; [listener] hears the answer once they are granted. */
    public static void requestPermission(PermissionManager manager, PermissionResultListener listener) {
        String[] permissions = mediaPermissions();
        manager.request(new common.PermissionCallback() {
            @Override
            public void onGranted() {
                listener.onResult(true, permissions, 0);
            }
        }, permissions);
    }

    private static String[] mediaPermissions() {
        return android.os.Build.VERSION.SDK_INT >= 33
                ? new String[]{"android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_AUDIO"}
                : new String[]{"android.permission.READ_EXTERNAL_STORAGE"};
    }

    /** A permission request's answer. */
    public interface PermissionResultListener {
        void onResult(boolean hasAllRequestedPermissions, String[] permissions, int requestCode);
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

    /** The main screen needs the contacts (the chat list is built from them). */
    public static String[] getRequiredPermissions() {
        return new String[]{android.Manifest.permission.READ_CONTACTS};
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

    /** Starts a service the way the platform allows from the background (a foreground service from Android 8 on). */
    public static void startService(Context context, android.content.Intent intent) {
        androidx.core.content.ContextCompat.startForegroundService(context, intent);
    }
}

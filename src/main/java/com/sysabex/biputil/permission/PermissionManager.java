package com.sysabex.biputil.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import common.PermissionCallback;

/**
 * Runtime permissions. The static checks say whether permissions are held. An instance, made for an activity, asks
 * for permissions: requestPermission shows the system prompt (or answers at once when all are held) and the
 * activity hands its onRequestPermissionsResult on, which tells the callback: all granted -> onGranted; denied but
 * may be asked again -> onRationale; denied for good -> onDenied. unnamed/common PermissionManager are this class
 * under their importers' names.
 */
public class PermissionManager {
    public static final String RECEIVE_SMS = Manifest.permission.RECEIVE_SMS;
    /** The request code of this manager's prompts. */
    public static final int REQUEST_CODE = 0x5045;

    private final Activity activity;
    private PermissionCallback pending;

    public PermissionManager(Activity activity) {
        this.activity = activity;
    }

    // ---- checks ---------------------------------------------------------------------------------------------------

    public static boolean hasPermission(Context context, String permission) {
        return context != null && ContextCompat.checkSelfPermission(context, permission)
                == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isGranted(Context context, String permission) {
        return hasPermission(context, permission);
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        if (permissions == null) return true;
        for (String p : permissions) if (!hasPermission(context, p)) return false;
        return true;
    }

    /** The contact list permission (reading contacts), which the lists' contact features rest on. */
    public static boolean isPermissionGranted(Context context) {
        return hasPermission(context, Manifest.permission.READ_CONTACTS);
    }

    public static boolean hasRequiredPermissions(Context context) {
        return isPermissionGranted(context);
    }

    public static boolean hasLocationPermission(Context context) {
        return hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                || hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    public static boolean hasGalleryPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return hasPermission(context, Manifest.permission.READ_MEDIA_IMAGES);
        }
        return hasPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public static boolean hasSmsPermission(Context context) {
        return hasPermissions(context, Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS);
    }

    // ---- requests -------------------------------------------------------------------------------------------------

    /** Asks for the permissions (the contact list permissions when none are named). */
    public void requestPermission(PermissionCallback callback, String... permissions) {
        String[] wanted = permissions == null || permissions.length == 0 ? PermissionConstants.CONTACTS : permissions;
        if (hasPermissions(activity, wanted)) {
            callback.onGranted();
            return;
        }
        pending = callback;
        ActivityCompat.requestPermissions(activity, wanted, REQUEST_CODE);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || pending == null) return;
        PermissionCallback callback = pending;
        pending = null;
        boolean granted = grantResults != null && grantResults.length > 0;
        boolean askAgain = false;
        for (int i = 0; grantResults != null && i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) askAgain = true;
            }
        }
        if (granted) callback.onGranted();
        else if (askAgain) callback.onRationale();
        else callback.onDenied();
    }
}

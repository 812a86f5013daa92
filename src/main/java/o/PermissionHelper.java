package o;

import android.app.Activity;
import android.content.Context;

import com.sysabex.biputil.permission.PermissionConstants;
import com.sysabex.biputil.permission.PermissionManager;

import common.PermissionRequester;

import java.lang.ref.WeakReference;

/** Permission checks under this name, on PermissionManager's; the contact permissions by their names here. */
public final class PermissionHelper {
    public static final String[] CONTACT_PERMISSIONS = PermissionConstants.CONTACTS;
    public static final String[] contactPermissions = CONTACT_PERMISSIONS;

    /** The screen that asks (held weakly). */
    public WeakReference<Activity> activityRef;
    /** The same screen, under the name "Reach us" reads it. */
    public WeakReference<Activity> activityReference;

    private PermissionHelper() {
    }

    /** The screen asking (the profile page's requests go from it). */
    public Activity activity;

    /** The screen asking, under the name the older Chats page reads it by. */
    public Activity host;

    /** The helper's companion, as the older chat list reads it before making its helper. */
    public static final PermissionHelper Companion = new PermissionHelper();

    public PermissionHelper(Activity activity) {
        this.activity = activity;
        this.host = activity;
        activityRef = new WeakReference<>(activity);
        activityReference = activityRef;
    }

    /** The answer to a request made through PermissionRequester goes to its callback. */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionRequester.onResult(requestCode, grantResults);
    }

    public static boolean hasPermission(Context context, String permission) {
        return PermissionManager.hasPermission(context, permission);
    }

    public static boolean isGranted(Context context, String permission) {
        return PermissionManager.hasPermission(context, permission);
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        return PermissionManager.hasPermissions(context, permissions);
    }

    public static boolean hasContactPermission(Context context) {
        return PermissionManager.isPermissionGranted(context);
    }

    public static boolean hasContactsPermission(Context context) {
        return PermissionManager.isPermissionGranted(context);
    }
}

package o;

import android.content.Context;

import com.sysabex.biputil.permission.PermissionConstants;
import com.sysabex.biputil.permission.PermissionManager;

/** Permission checks under this name, on PermissionManager's; the contact permissions by their names here. */
public final class PermissionHelper {
    public static final String[] CONTACT_PERMISSIONS = PermissionConstants.CONTACTS;
    public static final String[] contactPermissions = CONTACT_PERMISSIONS;

    private PermissionHelper() {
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

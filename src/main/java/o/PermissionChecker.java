package o;

import android.content.Context;

import com.sysabex.biputil.permission.PermissionManager;

/** Permission checks under this name, on PermissionManager's. */
public final class PermissionChecker {

    private PermissionChecker() {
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

    public static boolean check(Context context, String... permissions) {
        return PermissionManager.hasPermissions(context, permissions);
    }
}

package o;

import android.app.Activity;
import android.content.Context;

import com.sysabex.bip.AppContextHolder;
import com.sysabex.biputil.permission.PermissionManager;

/**
 * A screen's permission manager under this name (its activityRef is the screen), and the permission checks on
 * PermissionManager's.
 */
public class PermissionChecker extends PermissionManager {

    public PermissionChecker(Activity activity) {
        super(activity);
    }

    /** Whether the app holds the permission. */
    public static boolean isGranted(String permission) {
        return PermissionManager.hasPermission(AppContextHolder.INSTANCE.getContext(), permission);
    }

    public static boolean check(Context context, String... permissions) {
        return PermissionManager.hasPermissions(context, permissions);
    }
}

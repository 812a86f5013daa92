package o;

import android.app.Activity;

import com.sysabex.biputil.permission.PermissionManager;

import common.PermissionCallback;

/** Asks the user for runtime permissions from a screen (through the screen's permission manager when it has one). */
public final class Permissions {
    private Permissions() {
    }

    public static void request(Activity activity, String[] permissions, PermissionCallback callback) {
        if (activity == null) return;
        PermissionManager manager = activity instanceof com.sysabex.bip.ui.base.BaseFragmentActivity
                ? ((com.sysabex.bip.ui.base.BaseFragmentActivity) activity).permissionHelper()
                : new PermissionManager(activity);
        manager.request(callback, permissions);
    }
}

package common;

import com.sysabex.bip.AppContextHolder;
import com.sysabex.biputil.permission.PermissionManager;

/** Whether the profile step still has to ask for the contact permissions (they are not all held yet). */
public final class AudioRouteManager {
    private AudioRouteManager() {
    }

    public static boolean isEnabled() {
        return !PermissionManager.hasPermissions(AppContextHolder.INSTANCE.getContext(), o.CameraPermissions.PERMISSIONS);
    }
}

package common;

import android.app.Activity;

/** The permission manager under the name common importers use. */
public class PermissionManager extends com.sysabex.biputil.permission.PermissionManager {
    public PermissionManager(Activity activity) {
        super(activity);
    }
}

package common;

import android.app.Activity;
import java.lang.ref.WeakReference;

/** The permission manager under the name common importers use. */
public class PermissionManager extends com.sysabex.biputil.permission.PermissionManager {
    /** The screen, for requests made through PermissionRequester. */
    public final WeakReference<Activity> activityRef;

    public PermissionManager(Activity activity) {
        super(activity);
        activityRef = new WeakReference<>(activity);
    }
}

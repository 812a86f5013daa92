package unnamed;

import android.app.Activity;
import android.content.Context;

import com.sysabex.biputil.network.NetworkUtils;

/**
 * The network checks (NetworkUtils) under the names the notification settings use: a server-kept setting can't be
 * changed while there is no connection, and the user is told so.
 */
public class NotificationUtils extends NetworkUtils {

    protected NotificationUtils() {
    }

    public static boolean isChangeBlocked(Context context) {
        return isNotConnected(context);
    }

    public static void showChangeBlockedWarning(Activity activity, Context context) {
        showNoConnection(activity, context);
    }
}
